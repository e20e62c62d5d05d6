/*
 * Holds one saved image record: each field matches a column of the tables that Camscan_MyDB
 * creates, and that class fills and reads it through these getters and setters. A new object has
 * ID 0 and null strings until set. Only insert_images_ofFolder reads FOLDER_NAME; the select
 * methods never set it, so objects read back leave it null.
 */
package com.Fennera.Document.Scannner.Images.Models;

public class Camscan_MYIMAGES {

    int ID;
    String IMAGENAME;
    String IMAGE;
    String FOLDER_NAME;
    String SAVEINGDATE;
    String SAVETIME;
    String STATUS;


    public String getFOLDER_NAME() {
        return FOLDER_NAME;
    }

    public void setFOLDER_NAME(String FOLDER_NAME) {
        this.FOLDER_NAME = FOLDER_NAME;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }


    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getIMAGENAME() {
        return IMAGENAME;
    }

    public void setIMAGENAME(String IMAGENAME) {
        this.IMAGENAME = IMAGENAME;
    }

    public String getSAVEINGDATE() {
        return SAVEINGDATE;
    }

    public void setSAVEINGDATE(String SAVEINGDATE) {
        this.SAVEINGDATE = SAVEINGDATE;
    }

    public String getSAVETIME() {
        return SAVETIME;
    }

    public void setSAVETIME(String SAVETIME) {
        this.SAVETIME = SAVETIME;
    }

    public String getIMAGE() {
        return IMAGE;
    }

    public void setIMAGE(String IMAGE) {
        this.IMAGE = IMAGE;
    }
}
