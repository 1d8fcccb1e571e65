/*
 * Static Android helpers that convert between pixels and density-independent pixels, pick a
 * supported language, check connectivity, read the app's version code and format today's date.
 */
package net.syvetor.game.wordwars.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.syvetor.game.wordwars.commons.MApplication;

import org.apache.commons.lang.StringUtils;

public class Utils {


    /**
     * With density 2.0, 150 px gives 75; the cast truncates, so 3 px gives 1.
     */
    public static int convertToDip(Context ctx, float px){
        // Get the screen's density scale
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Divide the pixels by the density
        return (int) (px / scale);
    }

    public static int convertToPx(Context ctx, float dp){
        // applyDimension multiplies dp by the density, so 10 dp at 1.5 yields 15; the cast drops
        // fractions.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
    }

    public static String getDeviceLanguage(Context ctx){
       Locale current = ctx.getResources().getConfiguration().locale;
        // Only Turkish maps to "tr"; every other device language falls back to "en".
        if (StringUtils.equals(current.getLanguage(), "tr")) {
            return "tr";
        } else{
            return "en";
        }
    }


    public static boolean isInternetAvailable(Context ctx){
        ConnectivityManager cm =
                (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, and a network that is still
        // connecting counts as available.
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }

    public static int getClientVersion(Context ctx){
        // Stays 0 when the app's own package cannot be found, after the exception is logged.
        int clientVersion = 0;
        try {
            PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);

            clientVersion = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            MApplication.exceptionLog(e);
        }

        return clientVersion;
    }


    public static String getVersionName(){
        return "v1.1.1";
    }

    public static String getCurrentDate(){
        // Formats day/month/year in the default locale and time zone, with a new formatter on each
        // call.
        SimpleDateFormat formattedDate = new SimpleDateFormat("dd/MM/yyyy");
        return formattedDate.format(new Date());
    }
}
