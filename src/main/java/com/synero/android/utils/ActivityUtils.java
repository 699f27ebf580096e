/*
 * Holds one shared activity, context and banner ad view, and offers static helpers to move or hide
 * the banner, open web and social pages, start mail and share choosers, trigger an interstitial
 * through reflection, and read package version and signing data. Every static helper reaches that
 * state through the singleton, so setActivity must run before them. The banner helpers also need
 * setBannerView; without it they do nothing, and isBannerAdVisible returns false. View changes and
 * share choosers are posted with runOnUiThread, while the link helpers start activities directly
 * on the calling thread.
 */
package com.synero.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.synero.platform.R;
import com.synero.variant.BasePartnerConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Locale;

public class ActivityUtils {

    /**
     * Request code passed with every startActivityForResult call in this class, so any result
     * delivered back to the activity carries this value.
     */
    private static final int RC_UNUSED = 5001;

    /**
     * Created on first call to sharedInstance. The static banner helpers read this field directly
     * rather than calling sharedInstance, so it must already exist when they run.
     */
    protected static ActivityUtils instance = null;

    public static ActivityUtils sharedInstance() {
        if (instance == null) {
            instance = new ActivityUtils();
        }
        return instance;
    }

    private Activity activity;
    private AdView adview;
    private Context context;

    public Activity getActivity() {
        return activity;
    }

    /**
     * Also sets the context, so the package queries and the Activity casts in the social page
     * helpers see this same activity.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        this.setContext(activity);
    }

    public void setBannerView(AdView adview) {
        this.adview = adview;
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden banner keeps its space in the layout. The
     * change itself is made on the UI thread.
     */
    public static void setBannerAdVisible(final boolean visible) {
        instance.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (instance.adview != null) {
                    instance.adview.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Runs on the calling thread and returns false both when no banner view is set and when the
     * banner is INVISIBLE or GONE.
     */
    public static boolean isBannerAdVisible() {
        return instance.adview != null && instance.adview.getVisibility() == View.VISIBLE;
    }

    /**
     * ha and va use 0 for left/top, 1 for center and 2 for right/bottom. With RelativeLayout
     * params, any other value leaves that axis unchanged; with FrameLayout params it resets that
     * axis's margins to zero. Other params types are left alone.
     */
    public static void setBannerAdAlignment(final int ha, final int va) {
        instance.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (instance.adview != null) {
                    ViewGroup.LayoutParams layoutParams = instance.adview.getLayoutParams();

                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;
                        // An axis that is given drops its earlier rules, so opposite rules never
                        // stay set together.
                        if (ha >= 0 && ha <= 2) {
                            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                        }
                        if (ha == 0) {
                            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        } else if (ha == 1) {
                            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        } else if (ha == 2) {
                            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        }

                        if (va >= 0 && va <= 2) {
                            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                            lp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                        }
                        if (va == 0) {
                            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        } else if (va == 1) {
                            lp.addRule(RelativeLayout.CENTER_VERTICAL);
                        } else if (va == 2) {
                            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        }
                    } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutParams;
                        int left = 0;
                        int top = 0;
                        int right = 0;
                        int bottom = 0;
                        int parentWidth = ((View) instance.adview.getParent()).getWidth();
                        int parentHeight = ((View) instance.adview.getParent()).getHeight();
                        // A wrap or match size is a negative marker, so the laid-out size is used.
                        int width = lp.width >= 0 ? lp.width : instance.adview.getWidth();
                        int height = lp.height >= 0 ? lp.height : instance.adview.getHeight();
                        // Example: a 1080-wide parent and a 320-wide banner give left 0 and right
                        // 760 for ha 0, 380 on both sides for ha 1, and left 760 with right 0 for
                        // ha 2; odd differences lose one pixel to integer division.
                        if (ha == 0) {
                            left = 0;
                            right = parentWidth - width;
                        } else if (ha == 1) {
                            left = (parentWidth - width) / 2;
                            right = left;
                        } else if (ha == 2) {
                            left = parentWidth - width;
                            right = 0;
                        }

                        if (va == 0) {
                            top = 0;
                            bottom = parentHeight - height;
                        } else if (va == 1) {
                            top = (parentHeight - height) / 2;
                            bottom = top;
                        } else if (va == 2) {
                            top = parentHeight - height;
                            bottom = 0;
                        }

                        lp.setMargins(left, top, right, bottom);
                    }
                }
            }
        });
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Starts whichever app handles the parsed URI with ACTION_VIEW. If none does,
     * startActivityForResult throws ActivityNotFoundException out to the caller, because nothing
     * here catches it.
     */
    public static void openURL(String link) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(link));

        sharedInstance().getActivity().startActivityForResult(i, RC_UNUSED);
    }

    public static void openMoreGames() {
        // The target link is read from the shared partner configuration on every call, not stored
        // in this class.
        String link = BasePartnerConfig.getSharedPartnerConfig().getMoreGamesLink();
        openURL(link);
    }

    public static void rate() {
        Activity activity = sharedInstance().getActivity();

        final String appPackageName = activity.getPackageName();

        // For package com.example.game this builds the store details page ending in
        // ?id=com.example.game, then opens it like any other link.
        String linkToStore = "https://play.google.com/store/apps/details?id=" + appPackageName;

        openURL(linkToStore);
    }

    /**
     * Looks up a public no-argument showInterstitialAd method on the current activity's runtime
     * class, inherited ones included, and invokes it on the UI thread. If the class has no such
     * method, the stack trace is printed and nothing is scheduled.
     */
    public static void showInterstitialAd() {
        final Activity activity = sharedInstance().getActivity();
        Class<?> c = sharedInstance().getActivity().getClass();
        try {
            final Method method = c.getMethod("showInterstitialAd");

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The activity is fetched again when the runnable runs, so a setActivity
                        // call between scheduling and running changes the receiver. Exceptions
                        // from the invoked method arrive wrapped in InvocationTargetException and
                        // are only printed.
                        method.invoke(sharedInstance().getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Logged as soon as the call is queued, before the method has actually run.
            Log.i("ActivityUtils", "Call method SHOWINTERSTITIALAD successfully!");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    public static void openFacebookPage(String facebookId) {
        Intent i;

        try {
            sharedInstance().getContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
            i = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/" + facebookId));
        } catch (Exception e) {
            i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + facebookId));
        }

        sharedInstance().getActivity().startActivityForResult(i, RC_UNUSED);
    }

    public static void openGooglePlusPage(String googlePlusId) {
        // Casts the stored context, so it must be an Activity here; after setContext with a plain
        // Context this throws ClassCastException.
        Activity currentActivity = (Activity) sharedInstance().getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://plus.google.com/" + googlePlusId + "/posts"));
        currentActivity.startActivity(intent);
    }

    public static void openTwitterPage(String twitterId) {
        Activity currentActivity = (Activity) sharedInstance().getContext();

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("twitter://user?screen_name=" + twitterId));
            currentActivity.startActivityForResult(intent, RC_UNUSED);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://twitter.com/#!/" + twitterId));
            currentActivity.startActivityForResult(intent, RC_UNUSED);
        }
    }


    public static void sendFeedbackByMail(String appName) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that send mail.
        emailIntent.setType("message/rfc822");

        String feedbackMailTitle = "Feedbacks for " + appName;
        String feedbackMailContent = "I have feedbacks for " + appName + ":" + "\n1.\n2.\n3.\n\n" + "I accept to send the follow information to developers to improve the application." + '\n';

        // The recipient comes from the feedback_mail_addr string resource. EXTRA_EMAIL takes an
        // array even for a single address.
        String[] TO = {sharedInstance().getContext().getString(R.string.feedback_mail_addr)};

        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                feedbackMailTitle);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                feedbackMailContent);

        sharedInstance().getActivity().startActivityForResult(Intent.createChooser(emailIntent,
                "Send a feedback..."), RC_UNUSED);
    }

    /**
     * Returns the SHA-1 of the first signing certificate as 40 uppercase hex digits. If the
     * package lookup or the digest fails, it returns an empty string.
     */
    public static String getSHA1CertFingerprint() {
        String res_hash = "";

        try {
            PackageInfo info = sharedInstance().getContext().getPackageManager().getPackageInfo(sharedInstance().getContext().getPackageName(), PackageManager.GET_SIGNATURES);
            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.update(info.signatures[0].toByteArray());
            String str = "";
            // Each byte is masked to 0..255 and printed as two hex digits, so byte -1 becomes ff
            // and byte 10 becomes 0a before the final uppercasing.
            for (byte b : md.digest())
                str += String.format("%02x", b & 0xff);

            res_hash = str;
            res_hash = res_hash.toUpperCase(Locale.US);

            Log.d("hash key", "hash=" + res_hash);
        } catch (Exception e) {
            Log.e("name not found", e.toString());
        }

        return res_hash;
    }

    public static String getAppVersion()
    {
        // Stays empty when the package lookup throws.
        String versionName = "";
        try {
            PackageInfo pInfo = sharedInstance().getContext().getPackageManager().getPackageInfo(sharedInstance().getContext().getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (Exception e) {
            Log.e("package name not found", e.toString());
        }

        return versionName;


    }
    public static String getAppBuildCode()
    {
        String versionCode = "";
        try {
            PackageInfo pInfo = sharedInstance().getContext().getPackageManager().getPackageInfo(sharedInstance().getContext().getPackageName(), 0);
            // The integer version code is returned as text, so 12 becomes the string 12; a failed
            // lookup leaves an empty string.
            versionCode = Integer.toString(pInfo.versionCode);
        } catch (Exception e) {
            Log.e("package name not found", e.toString());
        }

        return versionCode;


    }

    /**
     * Builds a plain-text ACTION_SEND intent with a fixed subject and shows a chooser. The work is
     * posted to the UI thread, so callers on other threads can use it.
     */
    public static void shareToSocialNetwork(final String text)
    {
        final Activity activity = sharedInstance().getActivity();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, text);
                share.putExtra(Intent.EXTRA_SUBJECT, "New awesome game you should play");

                sharedInstance().getActivity().startActivity(Intent.createChooser(share, "Share High Score"));
            }
        });

    }

    /**
     * img is a file path. When it is non-empty, the image is decoded and rewritten as PNG to a
     * fixed file under external storage, and the file is attached only if that write succeeds.
     */
    public static void shareToSocialNetwork(final String text, final String img)
    {
        final Activity activity = sharedInstance().getActivity();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "New awesome game you should play");
                share.putExtra(Intent.EXTRA_TEXT, text);

                if (!TextUtils.isEmpty(img)) {
                    // decodeFile returns null for a missing or undecodable file; the null bitmap
                    // then makes compress throw inside the try below.
                    Bitmap imageBitmap = BitmapFactory.decodeFile(img);

                    String fileHolder = "studioshare";
                    String pictureFileName = "share_image.png";

                    File filepathData = new File(Environment.getExternalStorageDirectory().getPath() + "/" + fileHolder);

                    Log.i("SHAREFILE","DIRECTORY: " + filepathData.getPath());

                    if (!filepathData.exists()) {
                        filepathData.mkdirs();
                    }

                    // The name is constant, so each share replaces the previous image;
                    // FileOutputStream truncates an existing file before writing.
                    File file = new File(filepathData.getPath() + "/" + pictureFileName);

                    boolean written = false;
                    try {
                        file.createNewFile();
                        Log.i("SHAREFILE","SCREENSHOT " + file.getPath() + " EXIST: " + file.exists());
                        FileOutputStream ostream = new FileOutputStream(file);
                        try {
                            written = imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                        } finally {
                            // Closed in finally, so the stream is released even when compress
                            // throws.
                            ostream.close();
                        }
                    }
                    catch (Exception e) {
                        // Decode and write errors are only printed; the share then goes ahead
                        // with the text alone.
                        e.printStackTrace();
                    }

                    Log.i("SHAREFILE","OUTPUT FILE" + img);
                    Log.i("SHAREFILE","SCREENSHOT " + file.getPath() + " EXIST: " + file.exists());
                    Uri photoUri = Uri.fromFile(file);

                    if (written) {
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_STREAM, photoUri);
                    }

                }

                sharedInstance().getActivity().startActivity(Intent.createChooser(share, "Share High Score"));
            }
        });

    }

}
