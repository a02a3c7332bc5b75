/*
 * Home screen with a banner ad, buttons to start SelectActivity, rate this app in the store and
 * open Activity_Policy, and a grid of other apps from a remote catalog. When a network is
 * available, onCreate starts LoadAppsTask, which on a background thread calls fetchApps to post
 * this package name to serverUrl and fill allApps from the JSON reply, shuffles the items into
 * shuffledApps and sends message 0 to handler. The handler runs on the main thread and binds
 * shuffledApps to appGrid through AppAdapter, whose rows open a confirm dialog and then the store
 * page of the tapped package.
 */
package fotos.stranger.mobile.number.finder.ltd.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import fotos.stranger.mobile.number.finder.ltd.R;
import fotos.stranger.mobile.number.finder.ltd.model.CarrierData.CarrierItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {

    Button startButton;
    ImageView rateButton;
    TextView adText;
    GridView appGrid;
    String currentPackage;
    /**
     * Overridable through the catalog.url system property; fetchApps sends no request when it is
     * empty.
     */
    String serverUrl = System.getProperty("catalog.url", "https://www.app-catalog.example/catalog/front/apps.php");
    /**
     * Catalog entries in server order, minus this app's own package; appended to by fetchApps on
     * the background thread.
     */
    ArrayList<CarrierItem> allApps = new ArrayList<>();
    /**
     * The items of allApps in random order, rebuilt by LoadAppsTask and read by the handler on the
     * main thread.
     */
    ArrayList<CarrierItem> shuffledApps = new ArrayList<>();
    /**
     * Indices of allApps already copied into shuffledApps, used to reject repeat draws.
     */
    ArrayList<Integer> randomIndices;
    /**
     * Body of the catalog reply; null until a request succeeds, and left unchanged when a request
     * throws.
     */
    String response;
    /**
     * One holder shared by all rows: getView reassigns it for each row it binds, so it refers only
     * to the row currently being bound.
     */
    ViewHolder holder;
    private Context context;
    protected ImageLoader imageLoader;
    DisplayImageOptions imageOptions;
    /**
     * Built during construction on the main thread, so its messages are handled there, where the
     * grid may be changed. A what of 0 shows shuffledApps when it is not empty; every other value,
     * such as the 99 sent on failure, is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// for success
                    if (HomeActivity.this.shuffledApps.size() > 0) {
                        HomeActivity.this.showApps(HomeActivity.this.shuffledApps);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Row views stored in the row's tag, so a recycled row reuses them without calling
     * findViewById again.
     */
    static class ViewHolder {
        ImageView icon;
        TextView name;
        LinearLayout container;
    }

    /**
     * Binds the list to the grid through AppAdapter.
     */
    private void showApps(ArrayList<CarrierItem> appList) {
        ArrayAdapter<CarrierItem> adapter = new AppAdapter(HomeActivity.this, R.layout.front_listitem, appList);
        this.appGrid.setAdapter(adapter);
    }

    /**
     * Blocking network and parse work, called from LoadAppsTask.doInBackground. Posts form field
     * packagename with this package's name and expects a body like
     * {"data":[{"AppName":..,"PkgName":..,"AppIcon":..}]}; each entry whose PkgName differs from
     * this package becomes a CarrierItem with title AppName, description PkgName and detail
     * AppIcon.
     */
    private void fetchApps() {
        if (!serverUrl.equals("")) {

            DefaultHttpClient client = new DefaultHttpClient();
            // Permits everything under StrictMode for the calling thread, so the network request
            // does not trigger a thread-policy violation.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();

            StrictMode.setThreadPolicy(policy);
            HttpPost post = new HttpPost(serverUrl);
            try {

                List<NameValuePair> postData = new ArrayList<NameValuePair>(
                        3);

                postData.add(new BasicNameValuePair("packagename", context.getPackageName()));

                post.setEntity(new UrlEncodedFormEntity(postData));

                // A failed request is only swallowed, so parsing below runs on whatever response
                // already holds from before.
                try {
                    response = EntityUtils.toString(client
                            .execute(post).getEntity());
                } catch (Exception e) {
                    e.toString();
                }
                JSONObject json = new JSONObject(response);
                JSONArray data = json.getJSONArray("data");
                // A missing key in any entry throws JSONException, which ends the loop; entries
                // already added stay in allApps.
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.getJSONObject(i);
                    String strAppName = obj.getString("AppName");
                    String strPkgName = obj.getString("PkgName");
                    String strAppIcon = obj.getString("AppIcon");

                    // Read and trimmed per entry; the trimmed name is what PkgName must equal for
                    // the entry to be skipped.
                    currentPackage = getApplicationContext().getPackageName();

                    currentPackage = currentPackage.trim();

                    if (!strPkgName.equals(currentPackage)) {
                        CarrierItem item = new CarrierItem();
                        item.setTitle(strAppName);
                        item.setDescription(strPkgName);
                        item.setDetail(strAppIcon);
                        allApps.add(item);
                        // Called after every addition, so CarrierItem receives the list including
                        // its newest entry.
                        CarrierItem.setSelectedItems(allApps);
                    }

                }

            } catch (JSONException e) {

                // JSON and I/O failures end the fetch quietly; items added before the failure are
                // kept.
                e.toString();
            } catch (IOException e) {

                e.toString();
            }

        }
    }


    /**
     * Results reach the screen through handler, not onPostExecute, which does nothing beyond the
     * base call.
     */
    private class LoadAppsTask extends AsyncTask<Void, Void, Void> {//loads the app list and shuffles it

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            try {

                // Any exception that escapes fetchApps or the shuffle is caught below and reported
                // as message 99.
                fetchApps();
                if (allApps.size() > 0) {
                    int randomIndex;
                    Random random = new Random();
                    shuffledApps = new ArrayList<>(allApps.size());
                    randomIndices = new ArrayList<>(allApps.size());

                    // draw random indices until every item has been taken once
                    int count = 0;
                    // Repeated draws are thrown away. Example with three items: draws 1, 1, 0, 2
                    // give the order 1, 0, 2 after four draws. As the list fills, more draws are
                    // rejected, and each check scans randomIndices linearly.
                    while (count < allApps.size()) {
                        randomIndex = random.nextInt(allApps.size());
                        if (!randomIndices.contains(randomIndex)) {
                            randomIndices.add(randomIndex);
                            CarrierItem appData = allApps.get(randomIndex);
                            shuffledApps.add(appData);
                            count++;
                        }
                    }
                }
                // Sent even when nothing was loaded; the handler checks the size before binding.
                handler.sendMessage(handler
                        .obtainMessage(0));
            }

            catch (Exception e) {
                // Message 99 is not handled, so a failure leaves the grid unchanged.
                handler.sendMessage(handler
                        .obtainMessage(99));
            }
            return null;
        }

        /**
         * Only forwards to the base onPostExecute; results were already delivered through handler.
         */
        protected void postResult(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPostExecute(Void result) {
            postResult(result);
        }
    }


    /**
     * Must run after setContentView, since it looks up banner_ad in the inflated layout.
     */
    private void loadBannerAd() {
        ((AdView) findViewById(R.id.banner_ad)).loadAd(new AdRequest.Builder().build());

    }


    private void bindViews() {
        startButton = findViewById(R.id.btn_start);
        rateButton = findViewById(R.id.rate);
        adText = findViewById(R.id.ad_txt);
        appGrid = findViewById(R.id.backActivityAppGrid);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(HomeActivity.this, SelectActivity.class));
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The market: link opens the store app; when no activity handles it,
                // ActivityNotFoundException sends the user to the web listing for the same package
                // instead.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(gotoMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }


            }
        });

        adText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(HomeActivity.this, Activity_Policy.class));

            }
        });
    }

    /**
     * True only for an active network that is connected or connecting and also reports available
     * and connected; the last two checks query getActiveNetworkInfo again.
     */
    public boolean isNetworkAvailable() {

        final ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        final NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting() && connMgr.getActiveNetworkInfo().isAvailable() && connMgr.getActiveNetworkInfo().isConnected();
    }


    @Override
    public void onBackPressed() {
        // Back always opens Tu_Tari_Vapar_ExitActivity and closes this screen, replacing the
        // default back handling.
        Intent i = new Intent(HomeActivity.this, Tu_Tari_Vapar_ExitActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        loadBannerAd();

        bindViews();

        // Must be set before LoadAppsTask starts, because fetchApps reads the package name through
        // context.
        context = HomeActivity.this;
        this.imageLoader = ImageLoader.getInstance();
        // The loader is initialised here, before any grid row calls displayImage.
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        this.imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon128)
                .showImageForEmptyUri(R.drawable.icon128)
                .showImageOnFail(R.drawable.icon128)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
                .build();

        // Without a connection the task never starts and the grid stays empty.
        if (isNetworkAvailable()) {
            new LoadAppsTask().execute();
        }

    }


    /**
     * Adapter over the list it is given; in this screen that is shuffledApps.
     */
    private class AppAdapter extends ArrayAdapter<CarrierItem> {//shows the apps in the grid


        Context context;
        ArrayList<CarrierItem> apps = new ArrayList<>();
        int layoutRes;


        public AppAdapter(Context context, int layoutRes, ArrayList<CarrierItem> apps) {
            super(context, layoutRes, apps);
            this.layoutRes = layoutRes;
            this.context = context;
            this.apps = apps;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View row = convertView;
            // A new row is inflated only when there is no recycled row to reuse; recycled rows
            // bring their holder in the tag.
            if (row == null) {
                row = ((Activity) this.context).getLayoutInflater().inflate(this.layoutRes, parent, false);
                HomeActivity.this.holder = new ViewHolder();
                HomeActivity.this.holder.icon = row.findViewById(R.id.appicon);
                HomeActivity.this.holder.name = row.findViewById(R.id.appname);
                HomeActivity.this.holder.container = row.findViewById(R.id.front_app_lay);
                row.setTag(HomeActivity.this.holder);
            } else {
                HomeActivity.this.holder = (ViewHolder) row.getTag();
            }
            // Scales the icon between 100% and 90% around its centre (0.5 of the view itself).
            // Each way takes 600 ms and the animation reverses forever, giving a pulse.
            Animation anim = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // Starting a fresh animation on each bind replaces any pulse left on a recycled row's
            // icon.
            holder.icon.startAnimation(anim);
            /*Zoom animation of image*/
            anim.setDuration(600);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.REVERSE);

            // position is final so the click handlers below look up the same item when they run
            // later.
            CarrierItem app = this.apps.get(position);
            // The icon URL from the catalog, kept in detail, is loaded into the row's icon view.
            HomeActivity.this.imageLoader.displayImage(app.getDetail(), HomeActivity.this.holder.icon);


            HomeActivity.this.holder.name.setText(app.getTitle());
            HomeActivity.this.holder.name.setTextSize(18.0f);
            // Tapping a row asks for confirmation before leaving the app for the store page of
            // that row's package.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String message = "Do you want to open " + apps.get(position).getTitle() + " in Google Play Store?";

                    AlertDialog.Builder dialogAlert = new AlertDialog.Builder(HomeActivity.this, R.style.CustomDialogTheme);
                    dialogAlert.setTitle(apps.get(position).getTitle()).setMessage(message).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            try {
                                // The package name is URI-encoded; without an app for market:
                                // links, the web listing of the same package opens instead.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Uri.encode(apps.get(position).getDescription()))));

                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + Uri.encode(apps.get(position).getDescription()))));
                                dialog.dismiss();
                            }
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();

                }
            });

            return row;
        }
    }
}
