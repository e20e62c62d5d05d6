/*
 * Main screen of a document scanner. It lists saved scans from a local database in one list and
 * the entries of a base storage directory in a second list. It launches the scan activity for
 * camera (4) or gallery (5) input and stores each result as a media-store image whose URI string
 * goes into the database. It also offers search, sort, a grid/list toggle, folder creation, and
 * multi-select share and delete. onCreate picks the base directory, then init binds views and
 * adapters, then onclick attaches listeners. onclick must come after init because it uses views
 * that init finds. The listeners share list, the static imagesAdapter with its selectFlag and
 * myimagesList, the static selected_List, and FolderType, which onActivityResult reads.
 */
package com.Fennera.Document.Scannner.Images.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Fennera.Document.Scannner.Images.Adapters.Camscan_FilesAdapter;
import com.Fennera.Document.Scannner.Images.Adapters.Camscan_ImagesAdapter;
import com.Fennera.Document.Scannner.Images.Models.Camscan_MYIMAGES;
import com.Fennera.Document.Scannner.Images.Utils.Camscan_MyDB;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerView;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.google.android.gms.ads.AdView;
import com.scanlibrary.ScanActivity;
import com.trendingwallpaperapp.camscannerr.docscanner.document.scanner.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Camscan_MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{
    /**
     * recyclerView shows the database images. recyclerView2 shows the entries found under
     * parentpath.
     */
    RecyclerView recyclerView,recyclerView2;
    ActionBarDrawerToggle toggle;
    public ImageView share,delete;
    /**
     * Id of a single record that DeleteClickListener removes when this is nonzero. Zero means no
     * single record is targeted.
     */
    public  int deleteId=0;
    private ImageView scannedImageView;
    public RelativeLayout share_delete_layout;
    /**
     * Database helper. Every query, insert and delete in this class goes through it.
     */
    public Camscan_MyDB obj;
    /**
     * Latest full select_images result. Search filters from it, and a submitted query restores it
     * to the adapter.
     */
    public List<Camscan_MYIMAGES> list;
    public Bitmap bitmap = null;
    TextView more;
    static Camscan_MainActivity mInstance;
    /**
     * Static, so it is shared through the class rather than the instance. Share and delete read
     * it, and delete clears it after removing its rows.
     */
    public static List<Camscan_MYIMAGES> selected_List;
    /**
     * Static adapter. Its myimagesList is what the grid shows, and a selectFlag of 1 means
     * selection mode.
     */
    public static Camscan_ImagesAdapter imagesAdapter;
    Camscan_FilesAdapter filesAdapter;
    private TextView cameraButton;
    private TextView galbutton;
    private Button scanButton;
    private Toolbar toolbar;
    /**
     * 0 while the image list is a two-column grid (the menu then offers "List View"), 1 while it
     * is a single-column list. The adapter's own viewFlag uses the opposite values, 1 for grid and
     * 0 for list.
     */
    public static int viewFlag=0;
    Animation slideUpAnimation,slideDownAnimation;
    LinearLayout createNewFolder,importFromgallery,GridView,Sortby,select ;
    SearchView search;
    private Button mediaButton;
    /**
     * Request code used only by the settings drawer item. onRequestPermissionsResult does not tell
     * request codes apart.
     */
    private static final int MY_REQUEST_CODE1 =5;
    DrawerLayout drawer;
    NavigationView navigationView;
    /**
     * parentpath is the base directory chosen in onCreate. path is the last folder path built by
     * the create-folder dialog.
     */
    public String  parentpath,path;
    /**
     * Slides the view down by its own height over 1.5 s and keeps the end position. The view is
     * set to GONE in the same call, right after the animation starts.
     */
    public void slideToBottom(View view){
        TranslateAnimation animate = new TranslateAnimation(0,0,0,view.getHeight());
        animate.setDuration(1500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.GONE);
    }
    public static Camscan_MainActivity getInstance() {
        if (mInstance == null) {
            mInstance = new Camscan_MainActivity();
        }
        return mInstance;
    }
    TextView GridView_text;

    //ad
    private Interstitial interstitial;
    private String placementIDInter = "YOUR_APPNEXT_PLACEMENT_ID";

    private AdView mAdView;

    private OnAdClicked onAdClicked;
    private OnAdClosed onAdClosed;
    private OnAdError onAdError;
    private OnAdLoaded onAdLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camscan_activity_main);



        // Each of the four interstitial callbacks has an empty body, so load, error, close and
        // click events are registered but ignored.
        onAdLoaded = new OnAdLoaded() {
            @Override
            public void adLoaded(String s) {

            }
        };

        onAdError = new OnAdError() {
            @Override
            public void adError(String s) {

            }
        };

        onAdClosed = new OnAdClosed() {
            @Override
            public void onAdClosed() {

            }
        };

        onAdClicked = new OnAdClicked() {
            @Override
            public void adClicked() {

            }
        };

        // The interstitial is only configured here. onResume, which runs after onCreate, calls
        // loadAd on it, and the grid toggle shows it.
        interstitial = new Interstitial(Camscan_MainActivity.this, placementIDInter);
        interstitial.setOnAdClickedCallback(onAdClicked);
        interstitial.setOnAdClosedCallback(onAdClosed);
        interstitial.setOnAdErrorCallback(onAdError);
        interstitial.setOnAdLoadedCallback(onAdLoaded);

        // The banner is requested once per onCreate, with a default request.
        BannerView banner2 = (BannerView) findViewById(R.id.banner2);
        BannerAdRequest request = new BannerAdRequest();
        banner2.loadAd(request);


        // The database helper must exist before init, which queries it.
        obj = new Camscan_MyDB(this);
        selected_List = new ArrayList<>();
        // Called for its side effect of requesting the first missing permission. The boolean is
        // ignored, so setup continues whether or not anything is granted.
        checkpermissions() ;
        Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        try {
            // The external storage root is used only when primary external storage is both
            // removable and mounted. Otherwise the app's internal files directory is used. Both
            // branches append "/squrecube" and then run init and onclick the same way.
            if (Environment.isExternalStorageRemovable() && isSDPresent )
                {
                parentpath =Environment.getExternalStorageDirectory().toString()+"/squrecube";
                File dir = new File(parentpath);
                boolean dirCreated;
                // The directory is created only when absent. A failed mkdirs is just logged, and
                // setup still continues.
                if (!dir.exists())
                {
                    dirCreated = dir.mkdirs();
                    if (!dirCreated) {
                        Log.d("App", "failed to create directory");
                    }
                    dir.mkdirs();
                }
                init() ;
                onclick();
            }else {
                parentpath =getFilesDir().toString()+"/squrecube";
                File dir = new File(parentpath);
                boolean dirCreated;
                if (!dir.exists())
                {
                    dirCreated = dir.mkdirs();
                    if (!dirCreated){
                        Log.d("App", "failed to create directory");
                    }
                    dir.mkdirs();
                }
                init() ;
                onclick();
            }
        }catch (Exception e)
        {
            Toast.makeText(this, ""+e, Toast.LENGTH_LONG).show();
        }



    }
    private void init()
    {
        // Slide-in animations taken from the support design library's resources. The bottom one is
        // started on the camera and gallery buttons below.
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                android.support.design.R.anim.abc_slide_in_top);
        slideDownAnimation= AnimationUtils.loadAnimation(getApplicationContext(),
                android.support.design.R.anim.abc_slide_in_bottom);
        more=(TextView)findViewById(R.id.more);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        scanButton = (Button) findViewById(R.id.scanButton);
        setSupportActionBar(toolbar);
        recyclerView =(RecyclerView) findViewById(R.id.recyclerview);
        recyclerView2 =(RecyclerView) findViewById(R.id.recyclerview2);
        // A one-time snapshot of the entries under parentpath. The folder adapter gets a fresh
        // array only when the create-folder dialog re-lists the directory.
        File[] files = new File( parentpath).listFiles();
        share_delete_layout =(RelativeLayout)findViewById(R.id.share_delete_layout);
        share=(ImageView)findViewById(R.id.share);
        delete=(ImageView)findViewById(R.id.delete);
        myDoc=(TextView)findViewById(R.id.myDoc);
        filesAdapter   =new Camscan_FilesAdapter(this,files);
        // The images start as a two-column grid, which matches the activity viewFlag of 0 and the
        // adapter viewFlag of 1 set below.
        GridLayoutManager grid=  new GridLayoutManager(this,2);
        grid.setAutoMeasureEnabled(true);
        recyclerView2.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView2.setAdapter( filesAdapter);

        recyclerView.setLayoutManager(grid);
        // The full list in select_images order is kept in list and also handed to the adapter.
        list =obj.select_images();
        imagesAdapter  =new Camscan_ImagesAdapter(this,list);
        imagesAdapter.viewFlag=1;
        recyclerView.setAdapter( imagesAdapter);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's navigation button. syncState sets the indicator to
        // match the drawer's current open or closed state.
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView =(NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps each menu icon's own colours.
        navigationView.setItemIconTintList(null);
        // The no-argument constructor uses preference 4 and leaves FolderType untouched.
        scanButton.setOnClickListener(new ScanButtonClickListener());
        cameraButton = (TextView) findViewById(R.id.cameraButton);
        galbutton = (TextView) findViewById(R.id.gallerybutton);
        cameraButton.startAnimation(slideDownAnimation);
        galbutton.startAnimation(slideDownAnimation);
        cameraButton.setVisibility(View.VISIBLE);
        galbutton.setVisibility(View.VISIBLE);

        // The int constructor clears FolderType once, here at setup time, not on each click.
        cameraButton.setOnClickListener(new ScanButtonClickListener(4));
        galbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery button calls startScan directly, so FolderType is not touched on
                // this path.
                startScan(5);
            }
        });
        mediaButton = (Button) findViewById(R.id.mediaButton);
        mediaButton.setOnClickListener(new ScanButtonClickListener(5));
        scannedImageView = (ImageView) findViewById(R.id.scannedImage);
        search =(SearchView)findViewById(R.id.search);
    }
    public void  onclick()
    {
        // Needs search, share, delete and more, which init binds first.
        search.setOnCloseListener(new SearchCloseListener());
        search.setOnQueryTextListener(new SearchQueryListener());
        share.setOnClickListener(new ShareClickListener());
        delete.setOnClickListener(new DeleteClickListener());
        more.setOnClickListener(new MoreClickListener());
    }
    public TextView myDoc;
    @Override
    public void onBackPressed()
    {
        // While in selection mode, back only leaves selection mode and restores the title.
        // selected_List is not cleared here.
        if(imagesAdapter.selectFlag ==1)
        {
            imagesAdapter.selectFlag =0;
            imagesAdapter.notifyDataSetChanged();
            share_delete_layout.setVisibility(View.GONE);
            myDoc.setText("My Camscan_Docs");
        }
        else
        {
            // Outside selection mode, back closes an open drawer; otherwise it performs the
            // default back action. In both cases the share/delete bar is hidden and selection is
            // switched off again.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                super.onBackPressed();
            }
            share_delete_layout.setVisibility(View.GONE);
            imagesAdapter.selectFlag =0;
            imagesAdapter.notifyDataSetChanged();

        }

    }
    public String  FolderType="";
    /**
     * The preference travels as the "selectContent" extra; 4 is used by the camera buttons and 5
     * by the gallery paths. If checkpermissions returns false, nothing launches, and the user must
     * tap again after granting. Request code 99 is matched in onActivityResult.
     */
    public void startScan(int preference)
    {if (checkpermissions()){
        Intent intent = new Intent(this, ScanActivity.class);
        intent.putExtra("selectContent", preference);
        startActivityForResult(intent, 99);}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == RESULT_OK)
        {
            System.gc();
            // The scanned bitmap is read from ScanActivity's static instance rather than from the
            // result intent.
            if(ScanActivity.getinstance().scan!=null)
            {
                // Writes the bitmap to the media store. The URI string of that copy is what gets
                // saved in the database and later shared.
                Uri p =getImageUri(Camscan_MainActivity.this, ScanActivity.getinstance().scan);
                Date currentTime = Calendar.getInstance().getTime();
                System.out.println("Current time => "+currentTime);
                // The pattern gives a year padded to five digits, the full month name, the day,
                // the era, and a 12-hour time with an AM/PM marker.
                SimpleDateFormat df = new SimpleDateFormat("yyyyy.MMMMM.dd GGG hh:mm aaa");
                String formattedDate = df.format(currentTime);

                // When FolderType names a folder, the record is saved with that folder name
                // through the folder insert. The main image list is not reloaded in this branch.
                if(FolderType!="")
                {
                    Camscan_MYIMAGES my= new Camscan_MYIMAGES();
                    my.setSAVEINGDATE(formattedDate);
                    my.setSAVETIME(String.valueOf(Calendar.getInstance().getTime()));
                    my.setIMAGE(p.toString());
                    my.setIMAGENAME("New Doc");
                    my.setSTATUS("UNSYNCED");
                    my.setFOLDER_NAME(FolderType);
                    obj.insert_images_ofFolder(my, Camscan_MainActivity.this);
                    // The bitmap is recycled and the field cleared only after the media-store copy
                    // and the insert exist. After that the scan activity is finished.
                    ScanActivity.getinstance().scan.recycle();
                    ScanActivity.getinstance().scan= null;
                    ScanActivity.getinstance().finish();

                }
                else
                {

                    Camscan_MYIMAGES my= new Camscan_MYIMAGES();
                    my.setSAVEINGDATE(formattedDate);
                    my.setSAVETIME(String.valueOf(Calendar.getInstance().getTime()));
                    my.setIMAGE(p.toString());
                    my.setIMAGENAME("New Doc");
                    my.setSTATUS("UNSYNCED");
                    obj.insert_images(my, Camscan_MainActivity.this);
                    ScanActivity.getinstance().scan.recycle();
                    ScanActivity.getinstance().scan = null;
                    ScanActivity.getinstance().finish();
                    // The adapter's list is replaced with a fresh query result rather than
                    // appended to, so the new row shows up in the database's order. list gets it
                    // too, since search filters list and a submitted query puts it back.
                    list =obj.select_images();
                    Camscan_ImagesAdapter.myimagesList =list;
                    imagesAdapter.notifyDataSetChanged();
                }


            }
            else
            {
                // Reached when the result was OK but the scan bitmap is null.
                Toast.makeText(this, "Image formet not ", Toast.LENGTH_LONG).show();
            }

        }
        // The folder set by a folder's import holds for that one scan, whatever its result.
        if (requestCode == 99)
        {
            FolderType="";
        }
    }
    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        // Every path returns true. All items except settings also fall through to close the drawer
        // at the end.
        int id = item.getItemId();
        share_delete_layout.setVisibility(View.GONE);

        if (id == R.id.settings)
        {
            // Settings shares a plain-text link to this app's store listing. On API 23 and up, it
            // does so only if read-storage is granted. Otherwise it requests that permission and
            // returns early, leaving the drawer open.
            if (Build.VERSION.SDK_INT < 23)
            {  Intent intent =new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id="+ getApplicationContext().getPackageName() +"&hl=en");
                startActivity(Intent.createChooser(intent, "Share using"));
                return true;
            } else{

                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED) {
                    Intent intent =new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id="+ getApplicationContext().getPackageName() +"&hl=en");
                    startActivity(Intent.createChooser(intent, "Share using"));
                    return true;
                }
                else
                {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED) {

                        return true;
                    }
                    else {
                        requestPermissions(new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE}, MY_REQUEST_CODE1);
                        return true;
                    }
                }
            }

        } else if (id == android.support.design.R.id.home)
        {
            // Opens the app's store page through the market scheme. If no activity handles that
            // scheme, it falls back to the web page. NO_HISTORY keeps the store screen out of this
            // task's back stack.
            Uri uri = Uri.parse("market://details?id=" +getPackageName());
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try
            {
                startActivity(myAppLinkToMarket);
            }
            catch (ActivityNotFoundException e)
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));

            }

        } else if (id == R.id.trash)
        {
            // Opens a store search for the publisher named by the account_name string resource.
            String uri = "market://search?q=pub:" + getResources().getString(R.string.account_name);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        }
        else if (id == R.id.logout)
        {
            // Opens a fixed web page in whatever app handles VIEW for it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/home")));
        }
        else if (id == R.id.about)
        {
            startActivity(new Intent(this, Camscan_AboutUsActivity.class));
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * A case-sensitive substring filter over list. For example, with image names "New Doc" and
     * "Bill", the query "Doc" keeps only "New Doc" while "doc" keeps nothing. An empty query keeps
     * every item, because contains("") is true. Only the adapter's list changes; list itself stays
     * whole.
     */
    public void startSearchimage(String query)
    {
        List<Camscan_MYIMAGES> newImageList =new ArrayList<>();
        for (int s =0 ;s<list.size();s++)
        {
            if(list.get(s).getIMAGENAME().contains(query))
            {
                newImageList.add(list.get(s));
            }

        }
        imagesAdapter.myimagesList =newImageList;
        imagesAdapter.notifyDataSetChanged();
    }
    /**
     * Checks camera, internet, write-storage and read-storage in that order. It requests only the
     * first missing permission and returns false at once. It returns true only when all four are
     * granted or the API level is below 23. The request codes reuse string resource ids, and
     * onRequestPermissionsResult ignores them.
     */
    public  boolean  checkpermissions() {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            if (checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{ Manifest.permission.CAMERA }, R.string.Camera);
                return false;
            }
            if (checkSelfPermission(Manifest.permission.INTERNET)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.INTERNET }, R.string.INTERNET);
                return false;
            }


            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE }, R.string.Camera);
                return false;
            }

            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE }, R.string.Camera);
                return false;
            }

            return true;
        }

    }
    public Uri getImageUri(Context inContext, Bitmap inImage)
    {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage stores the bitmap with the title "New Dock" and a description of the current
        // millis followed by "PNG". It returns the new entry's URI as a string, which is then
        // parsed.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "New Dock", System.currentTimeMillis()+"PNG");
        return Uri.parse(path);
    }

    /**
     * Returning false lets SearchView carry out its default close behaviour.
     */
    class SearchCloseListener implements SearchView.OnCloseListener{
        @Override
        public boolean onClose() {
            return false;
        }
    }
    class SearchQueryListener implements SearchView.OnQueryTextListener{
        @Override
        public boolean onQueryTextSubmit(String query) {

            Log.d("queryquery",""+query);
            imagesAdapter.myimagesList =list;
            share_delete_layout.setVisibility(View.GONE);
            imagesAdapter.notifyDataSetChanged();
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            Log.d("queryquerynewText",""+newText);
         startSearchimage(newText);
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults)
    {
        // Only the first result is checked. If granted, checkpermissions runs again to request the
        // next missing permission, which chains through all four one prompt at a time. If denied,
        // the app's system settings page opens instead. This applies for any request code,
        // including 100 and MY_REQUEST_CODE1.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            checkpermissions();
        } else {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        }
    }
    private class ScanButtonClickListener implements View.OnClickListener
    {
        /**
         * The value passed to startScan on every click of this listener.
         */
        private int preference;

        public ScanButtonClickListener(int preference)
        {
            FolderType="";
            this.preference = preference;
        }
        public ScanButtonClickListener()
        {
            this.preference = 4;
        }

        @Override
        public void onClick(View v)
        {

            startScan(preference);
        }
    }
    class MoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view)
        {
            share_delete_layout.setVisibility(View.GONE);

            LayoutInflater layoutInflater
                    = (LayoutInflater)getBaseContext()
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.camscan_drop_down, null);
            final PopupWindow popupWindow = new PopupWindow(
                    popupView,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,true);

            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(Camscan_MainActivity.this, android.R.color.white)));
            createNewFolder=(LinearLayout)popupView.findViewById(R.id.createNewFolder);
            importFromgallery=(LinearLayout)popupView.findViewById(R.id.importFromgallery);
            final ImageView grid_list=(ImageView) popupView.findViewById(R.id.grid_list);
            GridView_text=(TextView)popupView.findViewById(R.id.grid);
            // The label names the layout the toggle will switch to, not the current one.
            if(viewFlag==0)
            {
                GridView_text.setText("List View");
                grid_list.setImageResource(R.drawable.campic_list_view);
            }
            else
            {
                GridView_text.setText("Grid View");
                grid_list.setImageResource(R.drawable.campic_grid_view);
            }

            GridView=(LinearLayout)popupView.findViewById(R.id.GridView);
            Sortby=(LinearLayout)popupView.findViewById(R.id.Sortby);
            select=(LinearLayout)popupView.findViewById(R.id.select);
            // Opens a dialog asking for a folder name and closes the popup straight away.
            createNewFolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {


                    final Dialog dialog = new Dialog(Camscan_MainActivity.this);
                    dialog.setContentView(R.layout.camscan_folder_name);
                    dialog.setTitle("Custom Alert Dialog");

                    final EditText editText = (EditText) dialog.findViewById(R.id.username);
                    TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
                    TextView ok = (TextView) dialog.findViewById(R.id.ok);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {
                            // Blankness is checked on the trimmed text, but the folder uses the
                            // untrimmed text. So "  Bills" passes the check and becomes parentpath
                            // + "/  Bills".
                            if(editText.getText().toString().trim().length()>0)
                            {
                                String folderName = editText.getText().toString();
                                path=parentpath+"/"+folderName;
                                // The permission request is asynchronous, so the mkdirs below runs
                                // immediately, with or without the grant.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    int hasWRITEEXTERNALSTORAGEPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    if (hasWRITEEXTERNALSTORAGEPermission != PackageManager.PERMISSION_GRANTED) {
                                        requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 100);
                                    }
                                }
                                File dir = new File(path);
                                if(dir.exists())
                                {


                                    // Both branches re-list parentpath into the folder adapter, so
                                    // the list reflects the directory as it now is.
                                    File[] files = new File(parentpath).listFiles();
                                    filesAdapter.folders= files;
                                    filesAdapter.notifyDataSetChanged();
                                    Toast.makeText(Camscan_MainActivity.this, "Folder already exist", Toast.LENGTH_LONG).show();
                                    popupWindow.dismiss();
                                }
                                else
                                {
                                    boolean dirCreated = dir.mkdirs();
                                    if (!dirCreated) {
                                        Log.d("App", "failed to create directory");
                                    }
                                    File[] files = new File(parentpath).listFiles();
                                    filesAdapter.folders= files;
                                    filesAdapter.notifyDataSetChanged();
                                    popupWindow.dismiss();
                                }

                            }
                            // The dialog closes on OK even for a blank name, which then creates
                            // nothing.
                            dialog.dismiss();

                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                    popupWindow.dismiss();


                }
            });
            importFromgallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows the camera and gallery buttons again and starts a gallery scan
                    // (preference 5).
                    cameraButton.setVisibility(View.VISIBLE);
                    galbutton.setVisibility(View.VISIBLE);
                    startScan(5);
                    popupWindow.dismiss();


                }
            });
            GridView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    cameraButton.setVisibility(View.VISIBLE);
                    galbutton.setVisibility(View.VISIBLE);
                    // Grid to list: both lists switch to linear layouts, and the adapters are set
                    // again so they rebind with the new item layout. viewFlag becomes 1.
                    if(viewFlag==0){
                        GridView_text.setText("Grid View");
                        grid_list.setImageResource(R.drawable.campic_grid_view);
                        recyclerView.setLayoutManager( new LinearLayoutManager(Camscan_MainActivity.this));
                        imagesAdapter.viewFlag=0;
                        recyclerView.setAdapter( imagesAdapter);
                        recyclerView2.setLayoutManager( new LinearLayoutManager(Camscan_MainActivity.this));
                        recyclerView2.setAdapter(filesAdapter);
                        viewFlag=1;
                        popupWindow.dismiss();
                    }
                    else if(viewFlag==1)
                    {
                        // List to grid: both lists return to two-column grids. An interstitial is
                        // shown only on this direction of the toggle.
                        recyclerView.setLayoutManager( new GridLayoutManager(Camscan_MainActivity.this,2));
                        imagesAdapter.viewFlag=1;
                        recyclerView.setAdapter( imagesAdapter);
                        recyclerView2.setLayoutManager( new GridLayoutManager(Camscan_MainActivity.this,2));
                        recyclerView2.setAdapter(filesAdapter);
                        GridView_text.setText("List View");
                        grid_list.setImageResource(R.drawable.campic_list_view);

                        viewFlag=0;
                        interstitial.showAd();
                        popupWindow.dismiss();

                    }
                    popupWindow.dismiss();
                }
            });
            Sortby.setOnClickListener(new SortClickListener());
            select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Enters selection mode. It shows the share/delete bar and hides the camera
                    // and gallery buttons until another action shows them again.
                    imagesAdapter.selectFlag =1;
                    imagesAdapter.notifyDataSetChanged();
                    share_delete_layout.setVisibility(View.VISIBLE);
                    cameraButton.setVisibility(View.GONE);
                    galbutton.setVisibility(View.GONE);
                    popupWindow.dismiss();
                }
            });
            // The popup is anchored just below the tapped view.
            popupWindow.showAsDropDown(view,0,0);
        }

        class SortClickListener implements View.OnClickListener
        {

            @Override
            public void onClick(View view) {
                cameraButton.setVisibility(View.VISIBLE);
                galbutton.setVisibility(View.VISIBLE);
                final Dialog dialog = new Dialog(Camscan_MainActivity.this);
                dialog.setContentView(R.layout.camscan_sort_bt);
                dialog.setTitle("Sort by");
                RelativeLayout oldest_first = (RelativeLayout) dialog.findViewById(R.id.sort_by_created_time_dsc);
                final RadioButton r1 = (RadioButton) dialog.findViewById(R.id.r1);
                final RadioButton r2 = (RadioButton) dialog.findViewById(R.id.r2);

                RelativeLayout newest_first = (RelativeLayout) dialog.findViewById(R.id.sort_by_created_time_asc);
                // The newest-first row reloads the default select_images order and checks r1. The
                // oldest-first row loads select_images_oldest_first and checks r2. The dialog is
                // rebuilt on every open, so the radio state is not kept.
                newest_first.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        imagesAdapter.myimagesList =obj.select_images();
                        imagesAdapter.notifyDataSetChanged();
                        r1.setChecked(true);
                        r2.setChecked(false);
                        dialog.dismiss();
                    }
                });
                oldest_first.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        imagesAdapter.myimagesList =obj.select_images_oldest_first();
                        imagesAdapter.notifyDataSetChanged();
                        r1.setChecked(false);
                        r2.setChecked(true);
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        }
    }
    class ShareClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            if(imagesAdapter.selectFlag ==1)
            {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some Images.");
                shareIntent.setType("image/png");
                List<Uri> files = new ArrayList<>();
                // putParcelableArrayListExtra needs an ArrayList of Parcelables, so the URIs are
                // copied into this list.
                ArrayList files2= new ArrayList();

                for (int g = 0; g<selected_List.size();g++)
                {
                    Uri uri1 = Uri.parse(selected_List.get(g).getIMAGE());
                    files.add(uri1);
                }
                for (Uri file : files) {
                    files2.add(file);
                }
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files2);
                shareIntent.setType("image/*");
                startActivity(shareIntent);
                share_delete_layout.setVisibility(View.GONE);
            }
            else
            {
                // Outside selection mode, only the first selected item is shared, through a
                // chooser. An empty selection gets a toast instead.
                if(selected_List.size()!=0)
                {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/png");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(selected_List.get(0).getIMAGE()));
                    startActivity(Intent.createChooser(shareIntent, "Share"));
                    share_delete_layout.setVisibility(View.GONE);
                }else
                {
                    Toast.makeText(Camscan_MainActivity.this, "Image not set", Toast.LENGTH_LONG).show();
                }
            }

        }
    }
    /**
     * The two deletes are independent. A non-empty selection is deleted and cleared, and a nonzero
     * deleteId is then deleted too, even in the same tap.
     */
    class DeleteClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {

            // Deletes the selected rows, reloads list from the database and clears the selection.
            // It then leaves selection mode and hides the bar.
            if (selected_List.size() != 0) {
                obj.delete_list_by_id(selected_List);
                list=obj.select_images();
                imagesAdapter.myimagesList = list;
                selected_List.clear();
                imagesAdapter.selectFlag = 0;
                imagesAdapter.notifyDataSetChanged();
                share_delete_layout.setVisibility(View.GONE);
            }
            if (deleteId!=0)
            {

                 // Deletes the single targeted row and reloads the list. deleteId keeps its value
                 // afterwards.
                 obj.delete_by_id(deleteId);
                 list=obj.select_images();
                 imagesAdapter.myimagesList =list;
                 imagesAdapter.notifyDataSetChanged();
                 share_delete_layout.setVisibility(View.GONE);

            }
            else
            {
                Toast.makeText(Camscan_MainActivity.this, "Id not set", Toast.LENGTH_LONG);
            }

        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads the interstitial on every resume, so an ad may be ready when the grid toggle calls
        // showAd.
        interstitial.loadAd();
    }
}
