package com.garmin.android.apps.viago.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.Purchase;
import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.settings.GeneralSettingsFragment;
import com.garmin.android.apps.viago.hybrid.startup.AuthAndRegisterStatupTask;
import com.garmin.android.apps.viago.hybrid.settings.SettingsActivity;
import com.garmin.android.apps.viago.settings.SettingsHost;
import com.garmin.android.host.StartLauncher;
import com.garmin.android.stubs.server.GcsStandIn;
import com.garmin.proto.generated.Auth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;

/** The shop, purchases and promo codes, run as the app joins them against the server and billing stand-ins. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShopTest {

    private static final String KIT = "com.garmin.viago.googleplay.safetykit";
    private final StartLauncher host = new StartLauncher();
    private ViagoApplication app;
    private GcsStandIn server;

    @Before
    public void setUp() throws Exception {
        System.setProperty("start.out", Files.createTempDirectory("screens").toString());
        app = SettingsHost.ignite();
        CountryManager.getInstance(app).setup(() -> { });
        server = GcsStandIn.start(Files.createTempDirectory("gcs").toFile());
        server.pointClientAt(app);
        Auth.SubscriptionBundleProductInformation kit = new Auth.SubscriptionBundleProductInformation();
        kit.type = 0;
        kit.productInfo = new Auth.ProductInformation();
        kit.productInfo.productId = KIT;
        kit.productInfo.productTitle = "Safety Kit";
        kit.productInfo.productDescription = "Speed cameras";
        server.products.add(kit);
        // startup's account check and online authorization, which the shop comes after
        GcsHelper.checkUserAccount(app, ViagoApplication.getViagoProxy().getAccountType());
        new AuthAndRegisterStatupTask(app).run();
    }

    @After
    public void tearDown() {
        System.clearProperty("start.out");
        server.stop();
        IabHelper.setTestPurchase(null);
    }

    private ListView openShop() throws Exception {
        host.launch(new Intent(app, GoogleShopActivity.class));
        host.run(5);
        return (ListView) host.top().findViewById(R.id.products_list_view);
    }

    @Test
    public void productListShowsTheServersProducts() throws Exception {
        ListView list = openShop();
        assertEquals(GoogleShopActivity.class, host.top().getClass());
        assertEquals("Safety Kit", ((GoogleProductListAdapter) list.getAdapter()).getGcsProduct(0).getProductTitle());
    }

    @Test
    public void aPurchaseEndsUnpaidWithTheBillingError() throws Exception {
        ListView list = openShop();
        list.performItemClick(list.getChildAt(0), 0, 0);
        host.run(3);
        assertEquals(GoogleProductDetailsActivity.class, host.top().getClass());
        host.top().findViewById(R.id.purchase).performClick();
        host.run(3);
        assertEquals(app.getString(R.string.RR_BILLINNG_PLAY_STORE_ERROR),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertTrue(server.subscriptions.isEmpty());
    }

    @Test
    public void aPaidPurchaseIsRegisteredOnTheServer() throws Exception {
        IabHelper.setTestPurchase(new Purchase(KIT, "{\"productId\":\"" + KIT + "\",\"purchaseState\":0}", "signature", "", 0));
        ListView list = openShop();
        list.performItemClick(list.getChildAt(0), 0, 0);
        host.run(3);
        host.top().findViewById(R.id.purchase).performClick();
        host.run(8);
        assertTrue(server.subscriptions.contains(KIT));
    }

    @Test
    public void aPromoCodeEnteredInSettingsGetsTheServersAnswer() throws Exception {
        server.promoCodes.add("SUMMER");
        host.launch(new Intent(app, SettingsActivity.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, GeneralSettingsFragment.class.getName()));
        PreferenceFragment screen = (PreferenceFragment) host.top().getFragmentManager().getFragments().get(0);
        Preference promo = screen.findPreference(app.getString(R.string.key_general_promo_code));
        promo.getOnPreferenceClickListener().onPreferenceClick(promo);
        host.run(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.promo_code_input)).setText("SUMMER");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.run(5);
        assertEquals(app.getString(R.string.RR_RESTART_APP_MSG),
                ((TextView) dialog.findViewById(R.id.tv_status)).getText().toString());
    }
}
