/*
 * Declares an activity with an empty body, so it behaves exactly as a plain AppCompatActivity.
 */
package com.Fennera.Document.Scannner.Images.Activities;

import android.support.v7.app.AppCompatActivity;

public class Camscan_OpenDirectory extends AppCompatActivity {
}
