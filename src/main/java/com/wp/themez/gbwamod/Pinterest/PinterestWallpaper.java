package com.wp.themez.gbwamod.Pinterest;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.wp.themez.gbwamod.Activity.AudienceNetworkInitializeHelper;
import com.wp.themez.gbwamod.Activity.BannerDestroyHelper;
import com.wp.themez.gbwamod.Activity.MainActivity;
import com.wp.themez.gbwamod.Config.Settings;
import com.wp.themez.gbwamod.Pinterest.adapter.WallpaperAdapter;
import com.wp.themez.gbwamod.Pinterest.model.wallpaper;
import com.wp.themez.gbwamod.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a two-column grid of pins gathered from up to ten boards, with one banner slot below it.
 * The banner network comes from Settings, and the fallbacks between networks are chained through
 * ad callbacks.
 */
public class PinterestWallpaper extends AppCompatActivity {

    WallpaperAdapter adapter;
    RecyclerView recyclerView;
    List<wallpaper> wallpaperList;
    public ImageView back;
    public static String POS_IMAGE;
    public RelativeLayout layAds;
    public static AdRequest request;
    AdView AdmobView;
    RequestQueue requestQueue;

    /**
     * Sets up Audience Network before the layout is inflated. It then starts the wallpaper chain
     * and chooses one banner network from Settings.SELECT_ADS.
     */
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        AudienceNetworkInitializeHelper.initialize(this);
        AudienceNetworkAds.initialize(this);
        AdSettings.setTestMode(Settings.TESTMODE_FAN);
        // In this mode, Audience Network integration errors crash debug builds rather than only
        // being logged.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        setContentView(R.layout.activity_pinterest_wallpaper);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity and finishes this screen, so going back from there does not
                // return here.
                Intent t = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(t);
                finish();
            }
        });

        recyclerView = findViewById(R.id.recWall);
        wallpaperList = new ArrayList<>();
        // Two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // One request queue serves every board of this screen and stops with it.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Starts the request chain; results arrive later, after onCreate has returned.
        fetchWallpaper();


        // layAds must be assigned before any banner method runs, because every one of them adds
        // its view to it.
        layAds = findViewById(R.id.layAds);
        // Only "ADMOB", "FACEBOOK" and "APPLOVIN" show a banner. Any other value leaves layAds
        // empty.
        switch (Settings.SELECT_ADS) {
            case "ADMOB":
                AdmobBanner();

                break;

            case "FACEBOOK":
                FbBanner();

                break;

            case "APPLOVIN":
                // An empty array sets no data processing options.
                AdSettings.setDataProcessingOptions( new String[] {} );
                // The mediation provider is set before the MaxAdView is created.
                AppLovinSdk.getInstance( this ).setMediationProvider( AppLovinMediationProvider.MAX );

                AppLovinSdk sdk = AppLovinSdk.getInstance( this );
                // Ads play muted.
                sdk.getSettings().setMuted( true );

                MaxAdView adView = new MaxAdView( Settings.APPLOVIN_BANNER, PinterestWallpaper.this );
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Banner height in dp is 90 on tablets and 50 otherwise. dpToPx converts it, e.g.
                // 50 dp at density 3.0 gives 150 px.
                int height = AppLovinSdkUtils.isTablet( this ) ? 90 : 50;
                int heightPx = AppLovinSdkUtils.dpToPx( this, height );

                // Width fills the parent; only the height is fixed.
                adView.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx ) );

                layAds.addView( adView );

                adView.loadAd();
                break;
            default:
                break;
        }
    }


    /**
     * Loads the first board and starts a chain. Each fetchWallpaperN calls the next one once its
     * response has arrived, so the ten boards are requested one after another and never in
     * parallel. A network error, a body that is not the expected JSON, or a single pin missing a
     * field skips the rest of that board, and the chain moves on to the next.
     */
    public void fetchWallpaper() {

        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Settings.PINS_API + "/v3/pidgets/boards/" + Settings.USERNAME + "/" + Settings.DASBOARD_NAME  + "/pins/",
                new Response.Listener<String>() {
                    // Volley delivers this callback on the main thread, which is why the code
                    // below can touch recyclerView directly.
                    @Override
                    public void onResponse(String response) {

                        try {
                            //getting the whole json object from the response
                            JSONObject obj = new JSONObject(response);


                            //extracting the pins array from the data object
                            JSONObject ja = obj.getJSONObject("data");

                            // "data" must be an object holding a "pins" array. An empty array adds
                            // nothing, but the grid still refreshes and the next board is still
                            // requested.
                            JSONArray jaa = ja.getJSONArray("pins");

                            //now looping through all the elements of the json array
                            for (int i = 0; i < jaa.length(); i++) {
                                //getting the json object of the particular index inside the array


                                JSONObject json = jaa.getJSONObject(i);

                                // Every pin must carry "id", "description" and images["564x"].url.
                                // The first pin missing any of them throws JSONException, which
                                // skips the rest of this board and the adapter refresh below; the
                                // catch moves on to the next board. Pins added before that point
                                // stay in wallpaperList.
                                String id = json.getString("id");
                                String title = json.getString("description");

                                JSONObject ja2 = json.getJSONObject("images");

                                JSONObject jaa2 = ja2.getJSONObject("564x");

                                String url = jaa2.getString("url");

                                // Titles are stored lower-cased.
                                wallpaper w = new wallpaper(id,url,title.toLowerCase());

                                //adding the wallpaper to the wallpaper list
                                wallpaperList.add(w);
                            }

                            //creating adapter object and setting it to recyclerview
                            adapter = new WallpaperAdapter(PinterestWallpaper.this, wallpaperList);
                            // A new adapter is built each round, but always around the same
                            // wallpaperList object. The list only grows across boards and is never
                            // cleared.
                            recyclerView.setAdapter(adapter);
                            // The shuffle runs over the whole shared list, so each time a board
                            // arrives the pins of all earlier boards are mixed in again. With two
                            // boards of 25 pins each, all 50 are reordered together.
                            // notifyDataSetChanged follows because the shuffle happens after
                            // setAdapter.
                            Collections.shuffle(wallpaperList);
                            adapter.notifyDataSetChanged();

                            // Reached only when the whole board parsed; moves on to the second
                            // board.
                            fetchWallpaper2();

                        } catch (JSONException e) {
                            fetchWallpaper2();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // On a failed request nothing is shown or retried; the chain moves on to the
                    // next board.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        fetchWallpaper2();
                    }
                }
        ) {
        };

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }



    /**
     * Same parsing as fetchWallpaper, for DASBOARD_NAME2. It appends to the same list and then
     * calls fetchWallpaper3.
     */
    public void fetchWallpaper2() {

        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Settings.PINS_API + "/v3/pidgets/boards/" + Settings.USERNAME + "/" + Settings.DASBOARD_NAME2  + "/pins/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            //getting the whole json object from the response
                            JSONObject obj = new JSONObject(response);


                            //extracting the pins array from the data object
                            JSONObject ja = obj.getJSONObject("data");

                            JSONArray jaa = ja.getJSONArray("pins");

                            //now looping through all the elements of the json array
                            for (int i = 0; i < jaa.length(); i++) {
                                //getting the json object of the particular index inside the array


                                JSONObject json = jaa.getJSONObject(i);

                                String id = json.getString("id");
                                String title = json.getString("description");

                                JSONObject ja2 = json.getJSONObject("images");

                                JSONObject jaa2 = ja2.getJSONObject("564x");

                                String url = jaa2.getString("url");

                                wallpaper w = new wallpaper(id,url,title.toLowerCase());

                                //adding the wallpaper to the wallpaper list
                                wallpaperList.add(w);
                            }

                            //creating adapter object and setting it to recyclerview
                            adapter = new WallpaperAdapter(PinterestWallpaper.this, wallpaperList);
                            recyclerView.setAdapter(adapter);
                            Collections.shuffle(wallpaperList);
                            adapter.notifyDataSetChanged();

                            fetchWallpaper3();

                        } catch (JSONException e) {
                            fetchWallpaper3();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        fetchWallpaper3();
                    }
                }
        ) {
        };

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }

    /**
     * Third board (DASBOARD_NAME3); it then calls fetchWallpaper4.
     */
    public void fetchWallpaper3() {

        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Settings.PINS_API + "/v3/pidgets/boards/" + Settings.USERNAME + "/" + Settings.DASBOARD_NAME3 + "/pins/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            //getting the whole json object from the response
                            JSONObject obj = new JSONObject(response);


                            //extracting the pins array from the data object
                            JSONObject ja = obj.getJSONObject("data");

                            JSONArray jaa = ja.getJSONArray("pins");

                            //now looping through all the elements of the json array
                            for (int i = 0; i < jaa.length(); i++) {
                                //getting the json object of the particular index inside the array


                                JSONObject json = jaa.getJSONObject(i);

                                String id = json.getString("id");
                                String title = json.getString("description");

                                JSONObject ja2 = json.getJSONObject("images");

                                JSONObject jaa2 = ja2.getJSONObject("564x");

                                String url = jaa2.getString("url");

                                wallpaper w = new wallpaper(id,url,title.toLowerCase());

                                //adding the wallpaper to the wallpaper list
                                wallpaperList.add(w);
                            }

                            //creating adapter object and setting it to recyclerview
                            adapter = new WallpaperAdapter(PinterestWallpaper.this, wallpaperList);
                            recyclerView.setAdapter(adapter);
                            Collections.shuffle(wallpaperList);
                            adapter.notifyDataSetChanged();

                            fetchWallpaper4();

                        } catch (JSONException e) {
                            fetchWallpaper4();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        fetchWallpaper4();
                    }
                }
        ) {
        };

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }

    /**
     * Fourth board (DASBOARD_NAME4); it then calls fetchWallpaper5.
     */
    public void fetchWallpaper4() {

        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Settings.PINS_API + "/v3/pidgets/boards/" + Settings.USERNAME + "/" + Settings.DASBOARD_NAME4 + "/pins/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            //getting the whole json object from the response
                            JSONObject obj = new JSONObject(response);


                            //extracting the pins array from the data object
                            JSONObject ja = obj.getJSONObject("data");

                            JSONArray jaa = ja.getJSONArray("pins");

                            //now looping through all the elements of the json array
                            for (int i = 0; i < jaa.length(); i++) {
                                //getting the json object of the particular index inside the array


                                JSONObject json = jaa.getJSONObject(i);

                                String id = json.getString("id");
                                String title = json.getString("description");

                                JSONObject ja2 = json.getJSONObject("images");

                                JSONObject jaa2 = ja2.getJSONObject("564x");

                                String url = jaa2.getString("url");

                                wallpaper w = new wallpaper(id,url,title.toLowerCase());

                                //adding the wallpaper to the wallpaper list
                                wallpaperList.add(w);
                            }

                            //creating adapter object and setting it to recyclerview
                            adapter = new WallpaperAdapter(PinterestWallpaper.this, wallpaperList);
                            recyclerView.setAdapter(adapter);
                            Collections.shuffle(wallpaperList);
                            adapter.notifyDataSetChanged();

                            fetchWallpaper5();

                        } catch (JSONException e) {
                            fetchWallpaper5();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        fetchWallpaper5();
                    }
                }
        ) {
        };

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }

    /**
     * Fifth board (DASBOARD_NAME5); it then calls fetchWallpaper6.
     */
    public void fetchWallpaper5() {

        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Settings.PINS_API + "/v3/pidgets/boards/" + Settings.USERNAME + "/" + Settings.DASBOARD_NAME5  + "/pins/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            //getting the whole json object from the response
                            JSONObject obj = new JSONObject(response);


                            //extracting the pins array from the data object
                            JSONObject ja = obj.getJSONObject("data");

                            JSONArray jaa = ja.getJSONArray("pins");

                            //now looping through all the elements of the json array
                            for (int i = 0; i < jaa.length(); i++) {
                                //getting the json object of the particular index inside the array


                                JSONObject json = jaa.getJSONObject(i);

                                String id = json.getString("id");
                                String title = json.getString("description");

                                JSONObject ja2 = json.getJSONObject("images");

                                JSONObject jaa2 = ja2.getJSONObject("564x");

                                String url = jaa2.getString("url");

                                wallpaper w = new wallpaper(id,url,title.toLowerCase());

                                //adding the wallpaper to the wallpaper list
                                wallpaperList.add(w);
                            }

                            //creating adapter object and setting it to recyclerview
                            adapter = new WallpaperAdapter(PinterestWallpaper.this, wallpaperList);
                            recyclerView.setAdapter(adapter);
                            Collections.shuffle(wallpaperList);
                            adapter.notifyDataSetChanged();

                            fetchWallpaper6();

                        } catch (JSONException e) {
                            fetchWallpaper6();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        fetchWallpaper6();
                    }
                }
        ) {
        };

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }

    /**
     * Sixth board (DASBOARD_NAME6); it then calls fetchWallpaper7.
     */
    public void fetchWallpaper6() {

        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Settings.PINS_API + "/v3/pidgets/boards/" + Settings.USERNAME + "/" + Settings.DASBOARD_NAME6  + "/pins/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            //getting the whole json object from the response
                            JSONObject obj = new JSONObject(response);


                            //extracting the pins array from the data object
                            JSONObject ja = obj.getJSONObject("data");

                            JSONArray jaa = ja.getJSONArray("pins");

                            //now looping through all the elements of the json array
                            for (int i = 0; i < jaa.length(); i++) {
                                //getting the json object of the particular index inside the array


                                JSONObject json = jaa.getJSONObject(i);

                                String id = json.getString("id");
                                String title = json.getString("description");

                                JSONObject ja2 = json.getJSONObject("images");

                                JSONObject jaa2 = ja2.getJSONObject("564x");

                                String url = jaa2.getString("url");

                                wallpaper w = new wallpaper(id,url,title.toLowerCase());

                                //adding the wallpaper to the wallpaper list
                                wallpaperList.add(w);
                            }

                            //creating adapter object and setting it to recyclerview
                            adapter = new WallpaperAdapter(PinterestWallpaper.this, wallpaperList);
                            recyclerView.setAdapter(adapter);
                            Collections.shuffle(wallpaperList);
                            adapter.notifyDataSetChanged();

                            fetchWallpaper7();

                        } catch (JSONException e) {
                            fetchWallpaper7();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        fetchWallpaper7();
                    }
                }
        ) {
        };

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }

    /**
     * Seventh board (DASBOARD_NAME7); it then calls fetchWallpaper8.
     */
    public void fetchWallpaper7() {

        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Settings.PINS_API + "/v3/pidgets/boards/" + Settings.USERNAME + "/" + Settings.DASBOARD_NAME7  + "/pins/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            //getting the whole json object from the response
                            JSONObject obj = new JSONObject(response);


                            //extracting the pins array from the data object
                            JSONObject ja = obj.getJSONObject("data");

                            JSONArray jaa = ja.getJSONArray("pins");

                            //now looping through all the elements of the json array
                            for (int i = 0; i < jaa.length(); i++) {
                                //getting the json object of the particular index inside the array


                                JSONObject json = jaa.getJSONObject(i);

                                String id = json.getString("id");
                                String title = json.getString("description");

                                JSONObject ja2 = json.getJSONObject("images");

                                JSONObject jaa2 = ja2.getJSONObject("564x");

                                String url = jaa2.getString("url");

                                wallpaper w = new wallpaper(id,url,title.toLowerCase());

                                //adding the wallpaper to the wallpaper list
                                wallpaperList.add(w);
                            }

                            //creating adapter object and setting it to recyclerview
                            adapter = new WallpaperAdapter(PinterestWallpaper.this, wallpaperList);
                            recyclerView.setAdapter(adapter);
                            Collections.shuffle(wallpaperList);
                            adapter.notifyDataSetChanged();

                            fetchWallpaper8();

                        } catch (JSONException e) {
                            fetchWallpaper8();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        fetchWallpaper8();
                    }
                }
        ) {
        };

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }

    /**
     * Eighth board (DASBOARD_NAME8); it then calls fetchWallpaper9.
     */
    public void fetchWallpaper8() {

        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Settings.PINS_API + "/v3/pidgets/boards/" + Settings.USERNAME + "/" + Settings.DASBOARD_NAME8 + "/pins/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            //getting the whole json object from the response
                            JSONObject obj = new JSONObject(response);


                            //extracting the pins array from the data object
                            JSONObject ja = obj.getJSONObject("data");

                            JSONArray jaa = ja.getJSONArray("pins");

                            //now looping through all the elements of the json array
                            for (int i = 0; i < jaa.length(); i++) {
                                //getting the json object of the particular index inside the array


                                JSONObject json = jaa.getJSONObject(i);

                                String id = json.getString("id");
                                String title = json.getString("description");

                                JSONObject ja2 = json.getJSONObject("images");

                                JSONObject jaa2 = ja2.getJSONObject("564x");

                                String url = jaa2.getString("url");

                                wallpaper w = new wallpaper(id,url,title.toLowerCase());

                                //adding the wallpaper to the wallpaper list
                                wallpaperList.add(w);
                            }

                            //creating adapter object and setting it to recyclerview
                            adapter = new WallpaperAdapter(PinterestWallpaper.this, wallpaperList);
                            recyclerView.setAdapter(adapter);
                            Collections.shuffle(wallpaperList);
                            adapter.notifyDataSetChanged();

                            fetchWallpaper9();

                        } catch (JSONException e) {
                            fetchWallpaper9();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        fetchWallpaper9();
                    }
                }
        ) {
        };

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }

    /**
     * Ninth board (DASBOARD_NAME9); it then calls fetchWallpaper10.
     */
    public void fetchWallpaper9() {

        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Settings.PINS_API + "/v3/pidgets/boards/" + Settings.USERNAME + "/" + Settings.DASBOARD_NAME9 + "/pins/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            //getting the whole json object from the response
                            JSONObject obj = new JSONObject(response);


                            //extracting the pins array from the data object
                            JSONObject ja = obj.getJSONObject("data");

                            JSONArray jaa = ja.getJSONArray("pins");

                            //now looping through all the elements of the json array
                            for (int i = 0; i < jaa.length(); i++) {
                                //getting the json object of the particular index inside the array


                                JSONObject json = jaa.getJSONObject(i);

                                String id = json.getString("id");
                                String title = json.getString("description");

                                JSONObject ja2 = json.getJSONObject("images");

                                JSONObject jaa2 = ja2.getJSONObject("564x");

                                String url = jaa2.getString("url");

                                wallpaper w = new wallpaper(id,url,title.toLowerCase());

                                //adding the wallpaper to the wallpaper list
                                wallpaperList.add(w);
                            }

                            //creating adapter object and setting it to recyclerview
                            adapter = new WallpaperAdapter(PinterestWallpaper.this, wallpaperList);
                            recyclerView.setAdapter(adapter);
                            Collections.shuffle(wallpaperList);
                            adapter.notifyDataSetChanged();

                            fetchWallpaper10();

                        } catch (JSONException e) {
                            fetchWallpaper10();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        fetchWallpaper10();
                    }
                }
        ) {
        };

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }

    /**
     * Last board in the chain. On success it refreshes the grid and requests nothing further.
     */
    public void fetchWallpaper10() {

        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Settings.PINS_API + "/v3/pidgets/boards/" + Settings.USERNAME + "/" + Settings.DASBOARD_NAME10 + "/pins/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            //getting the whole json object from the response
                            JSONObject obj = new JSONObject(response);


                            //extracting the pins array from the data object
                            JSONObject ja = obj.getJSONObject("data");

                            JSONArray jaa = ja.getJSONArray("pins");

                            //now looping through all the elements of the json array
                            for (int i = 0; i < jaa.length(); i++) {
                                //getting the json object of the particular index inside the array


                                JSONObject json = jaa.getJSONObject(i);

                                String id = json.getString("id");
                                String title = json.getString("description");

                                JSONObject ja2 = json.getJSONObject("images");

                                JSONObject jaa2 = ja2.getJSONObject("564x");

                                String url = jaa2.getString("url");

                                wallpaper w = new wallpaper(id,url,title.toLowerCase());

                                //adding the wallpaper to the wallpaper list
                                wallpaperList.add(w);
                            }

                            //creating adapter object and setting it to recyclerview
                            adapter = new WallpaperAdapter(PinterestWallpaper.this, wallpaperList);
                            recyclerView.setAdapter(adapter);
                            Collections.shuffle(wallpaperList);
                            adapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
        };

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }

    /**
     * Primary AdMob banner. On a load failure, and only when BACKUP_MODE is "1", it falls back to
     * the network named in SELECT_BACKUP_ADS. The failed AdMob view stays in layAds and the backup
     * view is added next to it.
     */
    private void AdmobBanner() {
        request = new AdRequest.Builder().build();
        AdmobView = new AdView(this);
        AdmobView.setAdUnitId(Settings.ADMOB_BANNER);
        layAds.addView(AdmobView);
        // The size is taken from the current screen width, so this needs the activity's window to
        // exist.
        AdSize adSize = getAdSize();
        AdmobView.setAdSize(adSize);
        AdmobView.loadAd(request);
        AdmobView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // Code to be executed when an ad request fails.
                if (Settings.BACKUP_MODE.equals("1")) {
                    switch (Settings.SELECT_BACKUP_ADS) {
                        case "FACEBOOK":

                            // The Facebook backup goes through FAN_BANNER first, then FbBanner2 on
                            // error, then FbBanner3.
                            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(PinterestWallpaper.this, Settings.FAN_BANNER, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                            layAds.addView(adView);
                            com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    // Ad error callback
                                    FbBanner2();
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {

                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                    // Ad clicked callback
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                    // Ad impression logged callback
                                }
                            };

                            // Request an ad
                            adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
                            break;

                        case "APPLOVIN":

                            AdSettings.setDataProcessingOptions( new String[] {} );

                            // The mediation provider is set before the MaxAdView is created, as in
                            // onCreate.
                            AppLovinSdk.getInstance( PinterestWallpaper.this ).setMediationProvider( AppLovinMediationProvider.MAX );

                            AppLovinSdk sdk = AppLovinSdk.getInstance( PinterestWallpaper.this );
                            sdk.getSettings().setMuted( true );

                            MaxAdView adView2 = new MaxAdView( Settings.APPLOVIN_BANNER, PinterestWallpaper.this );
                            int width = ViewGroup.LayoutParams.MATCH_PARENT;
                            // Same 90/50 dp tablet/phone height as the primary AppLovin banner.
                            int height = AppLovinSdkUtils.isTablet( PinterestWallpaper.this ) ? 90 : 50;
                            int heightPx = AppLovinSdkUtils.dpToPx( PinterestWallpaper.this, height );

                            adView2.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx ) );
                            layAds.addView( adView2 );

                            adView2.loadAd();

                            break;


                        // Any other backup name leaves only the failed AdMob view.
                        default:
                            break;
                    }
                }

            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });
    }

    /**
     * Converts the screen width to dp for an anchored adaptive banner in the current orientation.
     * For example, 1080 px at density 2.75 gives 392.7, which the cast truncates to 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Facebook-first banner. If FAN_BANNER is null, empty or the literal text "null", it is
     * treated as unset and the code goes straight to the backup network. Otherwise the banner
     * loads and falls back only on error. In both cases a backup is used only when BACKUP_MODE is
     * "1".
     */
    public void FbBanner() {

        // The literal "null" is checked as well as a real null, so a config value written as text
        // counts as unset.
        if ((Settings.FAN_BANNER == null || Settings.FAN_BANNER.isEmpty() || Settings.FAN_BANNER.equals("null"))) {
            if (Settings.BACKUP_MODE.equals("1")) {
                switch (Settings.SELECT_BACKUP_ADS) {
                    case "ADMOB":
                        request = new AdRequest.Builder().build();
                        AdmobView = new AdView(this);
                        AdmobView.setAdUnitId(Settings.ADMOB_BANNER);
                        layAds.addView(AdmobView);
                        AdSize adSize = getAdSize();
                        AdmobView.setAdSize(adSize);
                        AdmobView.loadAd(request);
                        AdmobView.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdLoaded() {
                                // Code to be executed when an ad finishes loading.
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                                // Code to be executed when an ad request fails.
                                if (Settings.BACKUP_ADS2.equals("1")) {
                                    MaxAdView adView2 = new MaxAdView( Settings.APPLOVIN_BANNER, PinterestWallpaper.this );
                                    int width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    int height = AppLovinSdkUtils.isTablet( PinterestWallpaper.this ) ? 90 : 50;
                                    int heightPx = AppLovinSdkUtils.dpToPx( PinterestWallpaper.this, height );

                                    adView2.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx ) );
                                    layAds.addView( adView2 );

                                    adView2.loadAd();
                                }
                            }

                            @Override
                            public void onAdOpened() {
                                // Code to be executed when an ad opens an overlay that
                                // covers the screen.
                            }

                            @Override
                            public void onAdClicked() {
                                // Code to be executed when the user clicks on an ad.
                            }

                            @Override
                            public void onAdClosed() {
                                // Code to be executed when the user is about to return
                                // to the app after tapping on an ad.
                            }
                        });
                        break;

                    // AppLovin backup when no Facebook ID is set; it has the same setup order as
                    // in onCreate.
                    case "APPLOVIN":

                        AdSettings.setDataProcessingOptions( new String[] {} );

                        AppLovinSdk.getInstance( this ).setMediationProvider( AppLovinMediationProvider.MAX );

                        AppLovinSdk sdk = AppLovinSdk.getInstance( this );
                        sdk.getSettings().setMuted( true );

                        MaxAdView adView2 = new MaxAdView( Settings.APPLOVIN_BANNER, this );
                        int width = ViewGroup.LayoutParams.MATCH_PARENT;
                        int height = AppLovinSdkUtils.isTablet( this ) ? 90 : 50;
                        int heightPx = AppLovinSdkUtils.dpToPx( this, height );

                        adView2.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx ) );
                        layAds.addView( adView2 );

                        adView2.loadAd();
                        break;

                    // With FAN_BANNER unset, the Facebook backup starts at the second slot.
                    case "FACEBOOK":

                        FbBanner2();
                        break;


                    default:
                        break;
                }
            }
        } else {
            // The FAN_BANNER ID is present, so it is loaded directly with a 50-high Facebook
            // banner.
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(PinterestWallpaper.this, Settings.FAN_BANNER, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            layAds.addView(adView);
            com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    if (Settings.BACKUP_MODE.equals("1")) {
                        switch (Settings.SELECT_BACKUP_ADS) {
                            case "ADMOB":
                                request = new AdRequest.Builder().build();
                                AdmobView = new AdView(PinterestWallpaper.this);
                                AdmobView.setAdUnitId(Settings.ADMOB_BANNER);
                                layAds.addView(AdmobView);
                                AdSize adSize = getAdSize();
                                AdmobView.setAdSize(adSize);
                                AdmobView.loadAd(request);
                                AdmobView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        // Code to be executed when an ad finishes loading.
                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                                        // Code to be executed when an ad request fails.
                                        if (Settings.BACKUP_ADS2.equals("1")) {
                                            MaxAdView adView2 = new MaxAdView( Settings.APPLOVIN_BANNER, PinterestWallpaper.this );
                                            int width = ViewGroup.LayoutParams.MATCH_PARENT;
                                            int height = AppLovinSdkUtils.isTablet( PinterestWallpaper.this ) ? 90 : 50;
                                            int heightPx = AppLovinSdkUtils.dpToPx( PinterestWallpaper.this, height );

                                            adView2.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx ) );
                                            layAds.addView( adView2 );

                                            adView2.loadAd();
                                        }
                                    }

                                    @Override
                                    public void onAdOpened() {
                                        // Code to be executed when an ad opens an overlay that
                                        // covers the screen.
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        // Code to be executed when the user clicks on an ad.
                                    }

                                    @Override
                                    public void onAdClosed() {
                                        // Code to be executed when the user is about to return
                                        // to the app after tapping on an ad.
                                    }
                                });
                                break;

                            case "APPLOVIN":

                                AdSettings.setDataProcessingOptions( new String[] {} );

                                AppLovinSdk.getInstance( PinterestWallpaper.this ).setMediationProvider( AppLovinMediationProvider.MAX );

                                AppLovinSdk sdk = AppLovinSdk.getInstance( PinterestWallpaper.this );
                                sdk.getSettings().setMuted( true );

                                MaxAdView adView2 = new MaxAdView( Settings.APPLOVIN_BANNER, PinterestWallpaper.this );
                                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                                int height = AppLovinSdkUtils.isTablet( PinterestWallpaper.this ) ? 90 : 50;
                                int heightPx = AppLovinSdkUtils.dpToPx( PinterestWallpaper.this, height );

                                adView2.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx ) );
                                layAds.addView( adView2 );

                                adView2.loadAd();
                                break;

                            // Moves on to the second Facebook slot.
                            case "FACEBOOK":

                                FbBanner2();
                                break;

                            default:
                                break;
                        }
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ad loaded callback
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };

            // Request an ad
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
        }


    }

    /**
     * Second Facebook slot, FAN_BANNER2. Any error moves on to FbBanner3 without checking
     * BACKUP_MODE.
     */
    public void FbBanner2() {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(PinterestWallpaper.this, Settings.FAN_BANNER2, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        layAds.addView(adView);
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                FbBanner3();
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Request an ad
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * Last Facebook slot, FAN_BANNER3. On error, AppLovin is tried only if BACKUP_ADS2 is "1";
     * otherwise the chain ends with no working banner.
     */
    public void FbBanner3() {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(PinterestWallpaper.this, Settings.FAN_BANNER3, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        layAds.addView(adView);
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (Settings.BACKUP_ADS2.equals("1")) {
                    AdSettings.setDataProcessingOptions( new String[] {} );

                    // The mediation provider is set before the MaxAdView is created.
                    AppLovinSdk.getInstance( PinterestWallpaper.this ).setMediationProvider( AppLovinMediationProvider.MAX );

                    AppLovinSdk sdk = AppLovinSdk.getInstance( PinterestWallpaper.this );
                    sdk.getSettings().setMuted( true );

                    MaxAdView adView2 = new MaxAdView( Settings.APPLOVIN_BANNER, PinterestWallpaper.this );
                    int width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Same 90/50 dp tablet/phone height used by every AppLovin banner here.
                    int height = AppLovinSdkUtils.isTablet( PinterestWallpaper.this ) ? 90 : 50;
                    int heightPx = AppLovinSdkUtils.dpToPx( PinterestWallpaper.this, height );

                    adView2.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx ) );
                    layAds.addView( adView2 );

                    adView2.loadAd();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Request an ad
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    @Override
    protected void onDestroy() {
        BannerDestroyHelper.destroy(layAds);
        requestQueue.stop();
        super.onDestroy();
    }
}
