/*
 * Checks for a network connection and, when one is present, fetches a JSON document on a
 * background task, then stores the ad settings it finds in SPUlt. CheckUpdates carries one fetch
 * through a progress dialog, a background download and parse, and a UI-thread step that applies
 * the result. The outer fields json, jsresult, status and jsonResultNull are shared state:
 * doInBackground writes them and onPostExecute reads them. An empty jsonResultNull means the data
 * in jsresult can be used, and "true" means this fetch failed. Without a connection, handleUpdates
 * shows an error dialog and starts no fetch.
 */
package com.renmezo.json;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;

import colection.wallpaper.hd.R;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateClass {
    public Context context;
    private ConnectionDetector cd;


    int lastPlace;

    String siteUrl;
    String updatesUrl;
    String plImageDir;

    Cursor c;

    JSONObject json;
    JSONObject jsresult = null;

    /**
     * Failure flag for the latest fetch, compared as a string: empty means the app object was
     * read, and "true" means the download, the status check or parsing failed.
     */
    String jsonResultNull = "";

    /**
     * Read once when the instance is built, so a later change in the storage mount state is not
     * seen.
     */
    Boolean isSDPresent = Environment.getExternalStorageState().equals(
            Environment.MEDIA_MOUNTED);

    public UpdateClass(Context cont) {
        this.context = cont;


        siteUrl = "";
        updatesUrl = "http://ads.example/app/adsfiles/audiobiblestories.php";

    }

    /**
     * Any fetch is started here only after ConnectionDetector reports a connection, so a device
     * that is plainly offline gets a dialog and no network attempt.
     */
    public void handleUpdates() {
        cd = new ConnectionDetector(this.context);
        if (!cd.isConnectingToInternet()) {
            AlertDialog.Builder errorDialog = new AlertDialog.Builder(
                    this.context);
            errorDialog.setTitle(context.getResources().getString(R.string.internetErrorDlgTitle));
            errorDialog.setMessage(context.getResources().getString(R.string.internetErrorDlgMessage));
            errorDialog.setNeutralButton(context.getResources().getString(R.string.internetErrorDlgOkBtn), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    return;
                }
            });
            errorDialog.show();
        } else {
            new CheckUpdates().execute(updatesUrl);
        }
    }

    boolean status = false;

    /**
     * Starts a new fetch and does not wait for it, so the result depends on the json field as it
     * stands when execute returns.
     */
    public boolean checkInterNet() {
        new CheckUpdates().execute(updatesUrl);
        if (json == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Runs a single fetch. onPreExecute shows the dialog, doInBackground fills the shared fields,
     * and then exactly one of onPostExecute or onCancelled dismisses the dialog.
     */
    private class CheckUpdates extends AsyncTask<String, Void, Void> {

        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            // Create a progressdialog
            mProgressDialog = ProgressDialog
                    .show(UpdateClass.this.context,
                            context.getResources().getString(R.string.checkUpdatesDlgTitle),
                            context.getResources().getString(R.string.checkUpdatesDlgMessage));

            // Releasing Back cancels the task and closes the dialog. Returning false leaves the
            // key event unconsumed.
            mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        cancel(true);
                        mProgressDialog.dismiss();
                    }
                    return false;
                }
            });
        }

        @Override
        protected Void doInBackground(String... params) {

            // Each fetch starts clean, so an earlier failure does not stop this one's result.
            jsonResultNull = "";
            JSONParser deJson = new JSONParser();
            // A null result, meaning nothing was downloaded or parsed, is handled below as a
            // failure, the same as a false status.
            json = deJson.getJSONFromUrl(params[0]);
            try {
                if(json!=null){
                    // getBoolean throws JSONException when "status" is missing or is not a
                    // boolean, and the catch below turns that into the failure flag.
                    status = json.getBoolean("status");
                    if (status) {
                        // jsresult is replaced only on success, so after a failed fetch it still
                        // holds the app object from an earlier fetch.
                        jsresult = json.getJSONObject("app");
                    } else {
                        jsonResultNull = "true";
                    }
                } else {
                    jsonResultNull = "true";
                }
            } catch (JSONException e) {
                jsonResultNull = "true";
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            mProgressDialog.dismiss();

            // When the task was cancelled, none of the result is applied and no dialog is shown.
            if (!isCancelled()) {
                // A null json shows the connection error dialog. A document that loaded but failed
                // the status check returns without any message.
                if(json!=null){
                    if (jsonResultNull.equals("true")) {
                        return;
                    }else{
                        try {
                            SPUlt sp = new SPUlt(context);
                            Log.d("renmezo", "get json completed");
                            // Expects app to hold is_ads plus an ads object with url, title and
                            // img, for example {"is_ads":true,"ads":{"url":…,"title":…,"img":…}}.
                            // A missing key throws before any setter runs, so SPUlt keeps all of
                            // its earlier values.
                            boolean ads = jsresult.getBoolean("is_ads");
                            String adsUrl = jsresult.getJSONObject("ads").getString("url");
                            String adsTitle = jsresult.getJSONObject("ads").getString("title");
                            String adsImg = jsresult.getJSONObject("ads").getString("img");

                            sp.setAds(ads);
                            sp.setAdsImg(adsImg);
                            sp.setAdsTitle(adsTitle);
                            sp.setAdsUrl(adsUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else{
                    AlertDialog.Builder errorDialog = new AlertDialog.Builder(
                            UpdateClass.this.context);
                    errorDialog.setTitle(context.getResources().getString(R.string.internetErrorDlgTitle));
                    errorDialog.setMessage(context.getResources().getString(R.string.internetErrorDlgMessage));
                    errorDialog.setNeutralButton(context.getResources().getString(R.string.internetErrorDlgOkBtn), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            return;
                        }
                    });
                    errorDialog.show();
                }

            }

        }

        @Override
        protected void onCancelled() {
            // AsyncTask does not call onPostExecute after a cancel, so the progress dialog is
            // closed here instead.
            mProgressDialog.dismiss();
        }
    }

}
