package com.garmin.android.apps.viago.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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
import com.garmin.android.apps.viago.gcs.delegate.ShopRegistrationDelegate;
import com.garmin.android.apps.viago.gcs.query.ShopRegistrationQuery;
import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.shop.Feature;
import com.garmin.android.apps.viago.hybrid.startup.UnlockFeaturesStartupTask;
import com.garmin.android.apps.viago.hybrid.settings.GeneralSettingsFragment;
import com.garmin.android.apps.viago.hybrid.startup.AuthAndRegisterStatupTask;
import com.garmin.android.apps.viago.hybrid.settings.SettingsActivity;
import com.garmin.android.apps.viago.settings.SettingsHost;
import com.garmin.android.apps.viago.util.LanguageUtils;
import com.garmin.android.host.StartLauncher;
import com.garmin.android.stubs.server.GcsStandIn;
import com.garmin.proto.generated.DataTypesProto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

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

    /** The catalogue's products offered where the phone is (North America): not the European Real Directions. */
    @Test
    public void productListShowsTheServersProductsForThePhonesRegion() throws Exception {
        ListView list = openShop();
        assertEquals(GoogleShopActivity.class, host.top().getClass());
        // the first product heads the list; the others follow its five maps and features rows
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i = i == 0 ? 6 : i + 1) {
            titles.add(((GoogleProductListAdapter) list.getAdapter()).getGcsProduct(i).getProductTitle());
        }
        assertEquals(List.of("Bonus Package", "Safety Kit"), titles);
    }

    /** The shop's registration form sent: the next feature unlock gets the bonus package's garage. */
    @Test
    public void registrationUnlocksTheBonusPackage() throws Exception {
        assertEquals(Integer.valueOf(0), new ShopRegistrationQuery(app, new ShopRegistrationDelegate(app, "Ann", "Driver",
                "ann@example.com", 1980, 1, 0)).performQuery().status);
        new UnlockFeaturesStartupTask(app).run();
        host.run(3);
        assertTrue(ViagoSingleton.getInstance().getFeatureUnlockManager().hasFeature(Feature.GARMIN_GARAGE));
    }

    /** The registration's language: a Simplified Chinese phone and a Taiwanese one get their own scripts. */
    @Test
    public void registrationLanguageKeepsTheChineseScripts() {
        assertEquals(DataTypesProto.CHINESE_SIMPLIFIED, LanguageUtils.getDataTypesProtoLanguageCode(inLocale(Locale.SIMPLIFIED_CHINESE)));
        assertEquals(DataTypesProto.CHINESE_TRADITIONAL_TAIWAN, LanguageUtils.getDataTypesProtoLanguageCode(inLocale(Locale.TAIWAN)));
    }

    private Context inLocale(Locale locale) {
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.setLocale(locale);
        return app.createConfigurationContext(config);
    }

    @Test
    public void aPurchaseEndsUnpaidWithTheBillingError() throws Exception {
        ListView list = openShop();
        list.performItemClick(list.getChildAt(6), 6, 6);    // Safety Kit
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
        list.performItemClick(list.getChildAt(6), 6, 6);
        host.run(3);
        host.top().findViewById(R.id.purchase).performClick();
        host.run(8);
        assertTrue(server.subscriptions.contains(KIT));
    }

    @Test
    public void aPromoCodeEnteredInSettingsGetsTheServersAnswer() throws Exception {
        host.launch(new Intent(app, SettingsActivity.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, GeneralSettingsFragment.class.getName()));
        PreferenceFragment screen = (PreferenceFragment) host.top().getFragmentManager().getFragments().get(0);
        Preference promo = screen.findPreference(app.getString(R.string.key_general_promo_code));
        promo.getOnPreferenceClickListener().onPreferenceClick(promo);
        host.run(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        server.setTestPromoCode("SAFEDRIVE", KIT);    // no code is shipped: this test's own call makes one accepted
        ((EditText) dialog.findViewById(R.id.promo_code_input)).setText("SAFEDRIVE");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.run(5);
        assertEquals(app.getString(R.string.RR_RESTART_APP_MSG),
                ((TextView) dialog.findViewById(R.id.tv_status)).getText().toString());
        assertTrue(server.subscriptions.contains(KIT));
    }
}
