/*
 * Shows a dialog with no title bar whose texts all come from the remote config singleton, lets the
 * user pick a monthly or yearly subscription, and passes the chosen item to a purchase listener.
 * onCreate fills the views and wires the buttons. The plan rows and radio buttons send their
 * clicks to this dialog's onClick, which keeps mSelectedIndex and the two radios in step. The buy
 * button logs an event, builds a SubscriptionItem for the selected plan, passes it to the listener
 * and closes the dialog, while cancel only logs and closes.
 */
package com.jalrinor.doublediamond.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.iap.BasePurchaseItem;
import com.jalrinor.doublediamond.iap.OnPurchaseListener;
import com.jalrinor.doublediamond.iap.SubscriptionItem;
import com.jalrinor.doublediamond.remoteconfig.RemoteConfigManager;
import com.jalrinor.doublediamond.utils.FirebaseEventSender;

public class RemoveAdsDialog extends Dialog implements View.OnClickListener {
    private OnPurchaseListener mOnPurchaseListener;
    /**
     * 0 selects the monthly plan and 1 the yearly plan; the value starts at 0, so the buy button
     * picks monthly until the yearly radio is checked.
     */
    private int mSelectedIndex = 0;

    public RemoveAdsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, because the framework
        // refuses feature requests once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_remove_ads);

        RemoteConfigManager configManager = RemoteConfigManager.getInstance();
        setupTitleText(configManager);
        setupSubtitleText(configManager);
        setupRadioButtons(configManager);
        setupPositiveButton(configManager);
        setupNegativeButton(configManager);

        // setupNegativeButton has already set this button's text; this step only adds its click
        // behaviour.
        Button cancelBtn = findViewById(R.id.btn_remove_ads_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendNegativeEvent();
                dismiss();
            }
        });

        Button removeNowBtn = findViewById(R.id.btn_remove_now);
        removeNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is event, then purchase, then dismiss; subscribe reads mSelectedIndex
                // at the moment of the click.
                sendPositiveEvent();
                subscribe();
                dismiss();
            }
        });
    }

    private void sendPositiveEvent() {
        Context context = getContext();
        FirebaseEventSender sender = new FirebaseEventSender(context);
        sender.sendRemoveAdsPositiveButton();
    }

    private void sendNegativeEvent() {
        Context context = getContext();
        FirebaseEventSender sender = new FirebaseEventSender(context);
        sender.sendRemoveAdsNegativeButton();
    }

    private void setupNegativeButton(RemoteConfigManager configManager) {
        String text = configManager.getRemoveAdsPopupNegativeButtonText();
        Button negBtn = findViewById(R.id.btn_remove_ads_cancel);
        negBtn.setText(text);
    }

    private void setupPositiveButton(RemoteConfigManager configManager) {
        String text = configManager.getRemoveAdsPopupPositiveButtonText();
        Button posBtn = findViewById(R.id.btn_remove_now);
        posBtn.setText(text);
    }

    private void setupSubtitleText(RemoteConfigManager configManager) {
        TextView textView = findViewById(R.id.text_remove_ads_subtitle);
        String text = configManager.getRemoveAdsPopupSubtitle();
        textView.setText(text);
    }

    private void setupTitleText(RemoteConfigManager configManager) {
        TextView textView = findViewById(R.id.text_remove_ads_title);
        String text = configManager.getRemoveAdsPopupTitle();
        textView.setText(text);
    }

    public void setOnPurchaseListener(OnPurchaseListener onPurchaseListener) {
        mOnPurchaseListener = onPurchaseListener;
    }

    /**
     * Builds the item from the remote SKU and price of the selected plan; both plans use the
     * SUBSCRIPTION type, which MyInAppPurchases buys as "subs".
     */
    private void subscribe() {
        final BasePurchaseItem subscriptionItem;
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();

        // Any index other than 0 falls through to the yearly plan.
        if (mSelectedIndex == 0) {
            String monthlySubscription = remoteConfigManager.getRemoveAdsMonthlySku();
            double priceMonthly = remoteConfigManager.getPriceSubscriptionMonthly();

            subscriptionItem = new SubscriptionItem(monthlySubscription,
                    BasePurchaseItem.PurchaseTypeEnum.SUBSCRIPTION);
            subscriptionItem.setPrice(priceMonthly);
        }
        else {
            String yearlySubscription = remoteConfigManager.getRemoveAdsYearlySku();
            double priceYearly = remoteConfigManager.getPriceSubscriptionYearly();

            subscriptionItem = new SubscriptionItem(yearlySubscription,
                    BasePurchaseItem.PurchaseTypeEnum.SUBSCRIPTION);
            subscriptionItem.setPrice(priceYearly);
        }

        // The listener is called without a null check, so setOnPurchaseListener must run before
        // the buy button is pressed.
        mOnPurchaseListener.purchase(subscriptionItem);
    }

    private void setupRadioButtons(RemoteConfigManager configManager) {
        setupMonthlyItem(configManager);
        setupYearlyItem(configManager);
    }

    private void setupMonthlyItem(RemoteConfigManager configManager) {
        String monthlyFirstLine = configManager.getRemoveAdsPopupItemMonthlyTextFirstLine();
        String monthlySecondLine = configManager.getRemoveAdsPopupItemMonthlyTextSecondLine();
        TextView monthlyFirstLineTxtView = findViewById(R.id.text_monthly_first_line);
        TextView monthlySecondLineTxtView = findViewById(R.id.text_monthly_second_line);
        monthlyFirstLineTxtView.setText(monthlyFirstLine);
        monthlySecondLineTxtView.setText(monthlySecondLine);

        View layout = findViewById(R.id.layout_monthly);
        // A tap anywhere on the row goes to onClick, which then clicks the row's radio button
        // itself.
        layout.setOnClickListener(this);

        RadioButton monthly = findViewById(R.id.radio_monthly);
        monthly.setOnClickListener(this);
    }

    private void setupYearlyItem(RemoteConfigManager configManager) {
        String textYearlyItemFirstLine = configManager.getRemoveAdsPopupItemYearlyTextFirstLine();
        String textYearlyItemSecondLine = configManager.getRemoveAdsPopupItemYearlyTextSecondLine();
        TextView yearlyFirstLineTxtView = findViewById(R.id.text_yearly_first_line);
        TextView yearlySecondLineTxtView = findViewById(R.id.text_yearly_second_line);
        yearlyFirstLineTxtView.setText(textYearlyItemFirstLine);
        yearlySecondLineTxtView.setText(textYearlyItemSecondLine);

        View layout = findViewById(R.id.layout_yearly);
        layout.setOnClickListener(this);

        RadioButton yearly = findViewById(R.id.radio_yearly);
        yearly.setOnClickListener(this);
    }


    /**
     * Makes the two radios act as one group: each branch stores in id the radio that must be
     * cleared, and the last two lines uncheck it. For example, tapping the yearly row performs a
     * click on radio_yearly; that re-enters onClick, which sees the radio checked, sets
     * mSelectedIndex to 1 and clears radio_monthly, and then the outer call clears radio_monthly
     * once more.
     */
    @Override
    public void onClick(View view) {
        int id = 0;

        switch (view.getId()) {
            case R.id.radio_yearly:
                // The click has already toggled the radio, so isChecked reports its new state.
                boolean yearlyChecked = ((RadioButton)view).isChecked();
                if (yearlyChecked) {
                    id = R.id.radio_monthly;
                    mSelectedIndex = 1;
                }

                break;
            case R.id.radio_monthly:
                boolean monthlyChecked = ((RadioButton)view).isChecked();
                if (monthlyChecked) {
                    id = R.id.radio_yearly;
                    mSelectedIndex = 0;
                }
                break;
            case R.id.layout_monthly:
                // performClick runs onClick again right away for the radio, and that inner call
                // sets mSelectedIndex.
                findViewById(R.id.radio_monthly).performClick();
                id = R.id.radio_yearly;
                break;
            case R.id.layout_yearly:
                findViewById(R.id.radio_yearly).performClick();
                id = R.id.radio_monthly;
                break;
        }

        // Unchecking the opposite radio by hand is what makes the two buttons mutually exclusive.
        RadioButton anotherRadioButton = findViewById(id);
        anotherRadioButton.setChecked(false);
    }
}
