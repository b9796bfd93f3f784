/*
 * Checks reachability with one HTTP GET in the background and warns the game if it fails.
 * doInBackground treats its parameters as strings and hands them to checkNetworkConnection. The
 * Boolean result reaches onPostExecute on the UI thread, which sends an unstable-network message
 * to the CasinoGame only when it is false.
 */
package com.fenvitia.baivip;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import com.valtavik.core.CasinoGame;

public class NetworkCheckTask extends AsyncTask {

    public NetworkCheckTask(CasinoGame messenger) {
        this.messenger = messenger;
    }

    CasinoGame messenger;

    protected Boolean checkNetworkConnection(String... $url) {
        // Only the first argument is used as the URL; an empty array throws before any request is
        // made.
        HttpGet $request = new HttpGet($url[0]);
        HttpParams $httpParams = new BasicHttpParams();
        // Connecting is capped at 3000 ms and each wait for data at 5000 ms, so an unreachable
        // host fails instead of hanging the task.
        HttpConnectionParams.setConnectionTimeout($httpParams, 3000);
        HttpConnectionParams.setSoTimeout($httpParams, 5000);
        HttpClient $hc = new DefaultHttpClient($httpParams);

        try {
            Log.d(this.getClass().getSimpleName(), "Checking network connection...");
            // Any response counts as connected, including an HTTP error status. Only protocol or
            // I/O exceptions lead to false.
            $hc.execute($request);
            Log.d(this.getClass().getSimpleName(), "Connection OK");
            return true;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including after return true, so the client's connections are
            // always released.
            $hc.getConnectionManager().shutdown();
        }

        Log.d(this.getClass().getSimpleName(), "Connection unavailable");
        return false;
    }

    protected void showNetworkWarning(Boolean connected) {
        if (!connected) {
            messenger.sendStateText("Kết nối mạng không ổn định!");
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return checkNetworkConnection((String[]) params);
    }

    @Override
    protected void onPostExecute(Object aBoolean) {
        showNetworkWarning((Boolean) aBoolean);
    }
}
