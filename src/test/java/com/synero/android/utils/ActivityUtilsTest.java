/*
 * Drives ActivityUtils' static calls against a freshly launched Memorize and checks their effects
 * through Robolectric: banner visibility and placement, the interstitial dialog, the intents
 * started for links, social pages, mail and sharing, and facts read from the package manager.
 * Started intents are read back from the activity's shadow oldest first, one per helper call.
 */
package com.synero.android.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.synero.memorize.Memorize;
import com.synero.memorize.MemorizeTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class ActivityUtilsTest {

    private Memorize memorize;
    private ShadowActivity shadow;

    @Before
    public void start() {
        memorize = MemorizeTest.launch();
        shadow = shadowOf(memorize);
    }

    /**
     * Child 0 of the frame is the game view and child 1 is the banner, so the cast fails if
     * Memorize adds them in another order.
     */
    private AdView banner() {
        return (AdView) MemorizeTest.frame(memorize).getChildAt(1);
    }

    /**
     * getNextStartedActivity removes and returns the oldest unread intent, so calls must follow
     * the order in which the intents were started.
     */
    private Uri nextPage() {
        return shadow.getNextStartedActivity().getData();
    }

    /**
     * Shares go through a chooser, and the intent that carries the type and extras is the one
     * wrapped in its EXTRA_INTENT.
     */
    private Intent nextShare() {
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void bannerCanBeHiddenAndShown() {
        assertTrue(ActivityUtils.isBannerAdVisible());

        ActivityUtils.setBannerAdVisible(false);
        assertFalse(ActivityUtils.isBannerAdVisible());

        ActivityUtils.setBannerAdVisible(true);
        assertTrue(ActivityUtils.isBannerAdVisible());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp")
    public void bannerAlignsByMarginsInTheFrame() {
        // The qualifiers give a 640 by 360 dp screen, which is wide enough for the first assertion
        // that the frame is wider than the banner.
        AdView banner = banner();
        View parent = (View) banner.getParent();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertTrue(parent.getWidth() > lp.width && lp.width > 0 && lp.height > 0);

        // Each axis takes 0, 1 or 2 for start, centre or end, and in a frame the banner is placed
        // by margins: a 320-pixel banner in a 640-pixel frame is centred with 160 on both sides,
        // and bottom alignment puts all the spare height in the top margin.
        ActivityUtils.setBannerAdAlignment(1, 2);
        // lp is never fetched again, so these checks pass only because the alignment writes into
        // the banner's existing LayoutParams.
        assertEquals((parent.getWidth() - lp.width) / 2, lp.leftMargin);
        assertEquals(lp.leftMargin, lp.rightMargin);
        assertEquals(parent.getHeight() - lp.height, lp.topMargin);
        assertEquals(0, lp.bottomMargin);

        // The spare width moves to the left margin and the spare height to the bottom margin, and
        // the opposite margins go back to 0.
        ActivityUtils.setBannerAdAlignment(2, 0);
        assertEquals(parent.getWidth() - lp.width, lp.leftMargin);
        assertEquals(0, lp.rightMargin);
        assertEquals(0, lp.topMargin);
        assertEquals(parent.getHeight() - lp.height, lp.bottomMargin);

        // WRAP_CONTENT params hold no pixel size, so the banner is laid out first and the margins
        // must come from its measured width and height.
        banner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        lp = (FrameLayout.LayoutParams) banner.getLayoutParams();
        ActivityUtils.setBannerAdAlignment(2, 2);
        assertTrue(banner.getWidth() > 0);
        assertEquals(parent.getWidth() - banner.getWidth(), lp.leftMargin);
        assertEquals(parent.getHeight() - banner.getHeight(), lp.topMargin);
    }

    @Test
    public void bannerAlignsByRulesInARelativeLayout() {
        // The banner moves to a detached RelativeLayout outside the activity's views, where
        // alignment is done with layout rules instead of margins.
        AdView banner = banner();
        ((ViewGroup) banner.getParent()).removeView(banner);
        RelativeLayout relative = new RelativeLayout(memorize);
        relative.addView(banner, new RelativeLayout.LayoutParams(320, 50));

        ActivityUtils.setBannerAdAlignment(0, 1);

        // getRules returns the params' own array, so reading it once still shows the effect of the
        // second call, which must also clear ALIGN_PARENT_LEFT.
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_VERTICAL]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        ActivityUtils.setBannerAdAlignment(2, 1);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
    }

    @Test
    public void interstitialIsShownThroughTheActivity() {
        // InterstitialAd.show adds a dialog only after loadAd has run, so launching Memorize must
        // already have loaded the interstitial.
        assertNull(ShadowDialog.getLatestDialog());

        ActivityUtils.showInterstitialAd();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void linksOpenTheirPages() {
        ActivityUtils.openURL("https://example.org/page");
        assertEquals(Uri.parse("https://example.org/page"), nextPage());

        ActivityUtils.openMoreGames();
        assertEquals(Uri.parse("http://moregames.example"), nextPage());

        ActivityUtils.rate();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.synero.memorize"), nextPage());
    }

    @Test
    public void socialPagesOpenInTheirAppOrOnTheWeb() {
        ActivityUtils.openFacebookPage("memorize");
        assertEquals(Uri.parse("https://www.facebook.com/memorize"), nextPage());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(memorize.getPackageManager()).installPackage(facebook);
        ActivityUtils.openFacebookPage("memorize");
        assertEquals(Uri.parse("fb://profile/memorize"), nextPage());

        ActivityUtils.openGooglePlusPage("memorize");
        assertEquals(Uri.parse("https://plus.google.com/memorize/posts"), nextPage());

        ActivityUtils.openTwitterPage("memorize");
        assertEquals(Uri.parse("twitter://user?screen_name=memorize"), nextPage());
    }

    @Test
    public void twitterFallsBackToTheWebWithoutItsApp() {
        // checkActivities(true) makes startActivity fail for intents that nothing resolves. Only
        // the web link gets a handler, borrowed from Memorize's own activity info, so
        // openTwitterPage must fall back to it.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/memorize"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = memorize.getPackageManager().resolveActivity(
                new Intent(memorize, Memorize.class), 0).activityInfo;
        shadowOf(memorize.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(memorize.getApplication()).checkActivities(true);

        ActivityUtils.openTwitterPage("memorize");

        assertEquals(web.getData(), nextPage());
    }

    @Test
    public void feedbackMailGoesToTheFeedbackAddress() {
        // Besides the recipient, the subject and the body prefix are built from the name passed
        // in.
        ActivityUtils.sendFeedbackByMail("Memorize");

        Intent mail = nextShare();
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] {"feedback@memorize.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedbacks for Memorize", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("I have feedbacks for Memorize:"));
    }

    @Test
    public void appFactsComeFromTheManifestAndTheCertificate() throws Exception {
        // The fingerprint is empty while the package carries no signatures.
        assertEquals("1.0", ActivityUtils.getAppVersion());
        assertEquals("1", ActivityUtils.getAppBuildCode());
        assertEquals("", ActivityUtils.getSHA1CertFingerprint());

        byte[] certificate = {1, 2, 3, 4, 5};
        shadowOf(memorize.getPackageManager()).getInternalMutablePackageInfo("com.synero.memorize")
                .signatures = new Signature[] {new Signature(certificate)};
        // The value is expected as SHA-1 in 40 upper-case hex digits: BigInteger(1, ...) keeps the
        // value positive and %040X keeps leading zeros.
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(certificate);
        assertEquals(String.format("%040X", new BigInteger(1, digest)), ActivityUtils.getSHA1CertFingerprint());
    }

    @Test
    public void textIsSharedAlone() {
        ActivityUtils.shareToSocialNetwork("My score: 120");
        Intent share = nextShare();
        assertEquals("text/plain", share.getType());
        assertEquals("My score: 120", share.getStringExtra(Intent.EXTRA_TEXT));

        // An empty image path is treated like no image: plain text and no EXTRA_STREAM.
        ActivityUtils.shareToSocialNetwork("My score: 130", "");
        share = nextShare();
        assertEquals("text/plain", share.getType());
        assertEquals("My score: 130", share.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharedImageIsAttachedAsPng() throws Exception {
        // Native graphics make the encoding real: a 12 by 8 JPEG goes in and a file URI to a PNG
        // of the same size must come out, so the image is re-encoded without scaling.
        File jpeg = new File(memorize.getCacheDir(), "score.jpg");
        Bitmap picture = Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        ActivityUtils.shareToSocialNetwork("My score: 140", jpeg.getPath());

        Intent share = nextShare();
        assertEquals("image/*", share.getType());
        assertEquals("My score: 140", share.getStringExtra(Intent.EXTRA_TEXT));
        Uri attached = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("file", attached.getScheme());
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap png = BitmapFactory.decodeFile(attached.getPath(), options);
        assertEquals("image/png", options.outMimeType);
        assertEquals(12, png.getWidth());
        assertEquals(8, png.getHeight());
    }
}
