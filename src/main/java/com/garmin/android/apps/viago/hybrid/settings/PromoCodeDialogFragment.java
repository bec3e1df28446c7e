/*
 * Dialog that takes a promo code, hands it to PromoCodeRequestService, and shows the outcome in
 * place. A single mStatus field drives everything: it starts at the enter-code state, moves to the
 * progress state when a code is sent, and takes the numeric result broadcast back through
 * LocalBroadcastManager. updateView switches the layout between input, spinner and status text for
 * that value, and onClick decides from it whether to send, restart into the map, or close. The
 * status survives recreation through the saved instance state and is reapplied when the dialog is
 * rebuilt.
 */
package com.garmin.android.apps.viago.hybrid.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.hybrid.promocode.PromoCodeRequestService;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.utils.ViagoConstants;

public class PromoCodeDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String SAVED_STATE_KEY_STATUS = "SAVED_STATE_KEY_STATUS";
    /**
     * Negative sentinels keep the local states apart from the result codes 0 to 4 that the service
     * reports.
     */
    private static final int STATUS_ENTER_PROMO = -2;
    private static final int STATUS_SHOW_PROGRESS = -1;

    private EditText mPromoCodeInput;
    private View mContent;
    private ProgressBar mProgress;
    private TextView mTvStatus;
    private Button mOkBtn;
    private int mStatus = STATUS_ENTER_PROMO;
    /**
     * Registered in onCreate and unregistered in onDestroy, so results that arrive while the
     * fragment exists update the view.
     */
    private BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ViagoConstants.PromoCodeConstants.ACTION_PROMO_CODE_REQUEST_COMPLETED.
                    equalsIgnoreCase(intent.getAction())) {
                // A missing extra yields -3, which updateView shows as the generic error text.
                mStatus = intent.getIntExtra("PromoCodeConstants.EXTRA_PROMO_CODE_STATUS", -3);
                updateView(mStatus);
            }
        }
    };

    public static PromoCodeDialogFragment newInstance() {
        return new PromoCodeDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(
                ViagoConstants.PromoCodeConstants.ACTION_PROMO_CODE_REQUEST_COMPLETED);
        // Registered for the fragment's whole lifetime; the matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mLocalReceiver, filter);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.promo_code_input, null);
        // Views must be bound here before updateView can run below or from the receiver.
        initViews(view);

        builder.setTitle(R.string.RR_TITLE_ENTER_PROMOCODE);
        builder.setView(view);

        // A null listener here, replaced in onShow, keeps the dialog from closing itself on OK so
        // the click is handled in onClick.
        builder.setPositiveButton(R.string.RR_OK, null);
        final AlertDialog alert = builder.create();

        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The button exists only once the dialog is shown, so it is looked up and wired
                // here; it stays disabled if a request is already in progress.
                mOkBtn = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                mOkBtn.setOnClickListener(PromoCodeDialogFragment.this);
                if (mStatus == STATUS_SHOW_PROGRESS) {
                    mOkBtn.setEnabled(false);
                }
            }
        });

        // After recreation the saved status is restored and the matching view state rebuilt.
        if (savedInstanceState != null) {
            mStatus = savedInstanceState.getInt(SAVED_STATE_KEY_STATUS);
            // restore the view for the saved status
            updateView(mStatus);
        }
        return alert;
    }


    private void sendRequest(String promoCode) {
        // The UI switches to progress before the service starts, disabling OK so a second request
        // cannot be sent.
        updateView(STATUS_SHOW_PROGRESS);
        Intent promoCodeService = new Intent(getActivity(), PromoCodeRequestService.class);
        promoCodeService.setAction(ViagoConstants.PromoCodeConstants.ACTION_SEND_PROMO_CODE_REQUEST);
        promoCodeService.putExtra("PromoCodeConstants.EXTRA_PROMO_CODE", promoCode);
        getActivity().startService(promoCodeService);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVED_STATE_KEY_STATUS, mStatus);
    }

    private void updateView(int status) {
        // STATUS_ENTER_PROMO leaves the inflated layout untouched; any other status hides the
        // input content.
        if (status != STATUS_ENTER_PROMO) {
            mContent.setVisibility(View.GONE);
            if (status == STATUS_SHOW_PROGRESS) {
                mProgress.setVisibility(View.VISIBLE);
                if (mOkBtn != null) {
                    mOkBtn.setEnabled(false);
                }
                // While in progress the dialog cannot be cancelled or confirmed until a result
                // arrives.
                setCancelable(false);
            } else {
                mTvStatus.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.GONE);
                setCancelable(true);
                if (mOkBtn != null) {
                    mOkBtn.setEnabled(true);
                }

                // Codes 1 and 3 show the same invalid-code message, 0 asks for an app restart, and
                // any unlisted code, such as -3, gets the generic error.
                switch (status) {
                    case 0:
                        mTvStatus.setText(R.string.RR_RESTART_APP_MSG);
                        break;
                    case 1:
                        mTvStatus.setText(R.string.RR_PROMOCODE_ERROR_INVALID_PROMO_CODE);
                        break;
                    case 2:
                        mTvStatus.setText(R.string.RR_PROMOCODE_ERROR_ALREADY_USED);
                        break;
                    case 3:
                        mTvStatus.setText(R.string.RR_PROMOCODE_ERROR_INVALID_PROMO_CODE);
                        break;
                    case 4:
                        mTvStatus.setText(R.string.RR_PROMOCODE_ERROR_RELATED_PRODUCTS_ALREADY_SUBSCRIBED);
                        break;
                    default:
                        mTvStatus.setText(R.string.RR_PRODUCT_LIST_TASK_ERROR);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).
                unregisterReceiver(mLocalReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // OK acts on the current status: it sends from the input state, restarts into the map on
        // success, and dismisses otherwise.
        switch (mStatus) {
            case STATUS_ENTER_PROMO:
                String promoCode = mPromoCodeInput.getText().toString().trim();
                // Blank or whitespace-only input is ignored and the dialog stays open.
                if (!TextUtils.isEmpty(promoCode)) {
                    mStatus = STATUS_SHOW_PROGRESS;
                    sendRequest(promoCode);
                }
                break;
            case 0: {
                // On success (status 0) a flag is stored and the map activity is started with a
                // close action before the dialog closes.
                ViagoPrefsManager.writeBooleanSharedValue(getActivity(), "generic_prefs",
                        "generic_prefs.PREF_KEY_IS_PROMO_CODE_ACTIVATION", true);
                Intent intent = ActivityLauncherUtils.getMapActivityIntent(getActivity(), null,
                        "com.garmin.android.apps.viago.Actions.CLOSE_FORCE_ACTION");
                startActivity(intent);
                dismiss();
                break;
            }
            // Error statuses just close the dialog; the progress state does not reach here because
            // OK is disabled then.
            default:
                dismiss();
        }
    }

    private void initViews(View root) {
        mPromoCodeInput = (EditText) root.findViewById(R.id.promo_code_input);
        mContent = root.findViewById(R.id.content);
        mProgress = (ProgressBar) root.findViewById(R.id.progress);
        mTvStatus = (TextView) root.findViewById(R.id.tv_status);
    }
}
