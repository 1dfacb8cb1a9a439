/*
 * Checks that the coin purchase dialog lists only the tiers that remote config shows, sorted
 * cheapest first, and that buying reports the tapped tier. An anonymous defaults manager overrides
 * two keys and defers every other key to the XML defaults. The test reads the SKUs back through
 * the list's adapter, taps the third row, then the first child of the button row, and expects
 * exactly one purchase.
 */
package com.jalrinor.doublediamond.dialogs.morecoins;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.adapters.ListAdapter;
import com.jalrinor.doublediamond.iap.BasePurchaseItem;
import com.jalrinor.doublediamond.remoteconfig.RemoteConfigManager;
import com.jalrinor.doublediamond.remoteconfig.RemoteDefaultValuesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoreCoinsDialogTest {

    @Test
    public void listsShownTiersCheapestFirstAndBuysTheTappedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Tier 2 hidden and tier 5 made the cheapest; tier 7 is hidden by default.
        RemoteConfigManager.getInstance().setDefaultManager(new RemoteDefaultValuesManager(
                activity.getResources().getXml(R.xml.remote_config_defaults)) {
            @Override
            public String getValue(String key) {
                // Values come back as strings, the same form the XML defaults use, so the
                // overrides are written as text.
                if (key.equals("tier_2_coin_purchase_show")) {
                    return "false";
                }
                if (key.equals("tier_5_coin_purchase_amount")) {
                    return "0.49";
                }
                return super.getValue(key);
            }
        });
        List<BasePurchaseItem> bought = new ArrayList<>();
        MoreCoinsDialog dialog = new MoreCoinsDialog(activity, true);
        dialog.setOnPurchaseListener(bought::add);
        dialog.show();
        // Drains posted work so the list is filled before its adapter is read.
        ShadowLooper.idleMainLooper();

        ListView list = dialog.findViewById(R.id.list_view_coins_content);
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        List<String> skus = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            skus.add(adapter.getItem(i).getSku());
        }
        // Tier 5 leads because of its lowered price. Tiers 2 and 7 are absent because they are
        // hidden.
        assertEquals(List.of("coins_tier_5", "coins_tier_1", "coins_tier_3", "coins_tier_4",
                "coins_tier_6"), skus);

        // With a null convertView, getView builds a fresh row, and clicking it selects position 2,
        // which the list above shows is coins_tier_3.
        adapter.getView(2, null, list).performClick();
        LinearLayout buttons = dialog.findViewById(R.id.linearLayout3);
        buttons.getChildAt(0).performClick();

        // The listener must receive exactly one item, the one that was tapped.
        assertEquals(1, bought.size());
        assertEquals("coins_tier_3", bought.get(0).getSku());
    }
}
