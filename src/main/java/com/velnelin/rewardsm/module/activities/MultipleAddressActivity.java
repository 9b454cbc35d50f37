/*
 * Lists the address strings passed in the address_array extra and returns the chosen one's index
 * to the caller. Tapping a row finishes with RESULT_OK and that row's position. The back arrow
 * also finishes with RESULT_OK, but with position 0.
 */
package com.velnelin.rewardsm.module.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.velnelin.rewardsm.module.utils.BaseActivity;

import java.util.ArrayList;

import android.widget.ArrayAdapter;
import unnamed.ThemeHelper;
import unnamed.ResourceIds;
import unnamed.LayoutIds2;

public class MultipleAddressActivity extends BaseActivity {
    public LinearLayout backArrow;
    public ArrayList<String> addresses;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds2.multiple_location);
        ThemeHelper settings = ThemeHelper.getInstance(this);
        String themeColor = settings.getThemeColor();
        // Only the title bar takes the theme colour, and only when the colour is non-blank.
        if (!themeColor.trim().equals("")) {
            RelativeLayout relativeLayout = findViewById(ResourceIds.titlebar);
            relativeLayout.setBackgroundColor(Color.parseColor(themeColor));
        }
        ListView addressLayout = findViewById(ResourceIds.listformultiple_address);
        backArrow = findViewById(ResourceIds.back_arrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Going back reports position 0 with RESULT_OK, which is the same result as
                // picking the first address.
                intent.putExtra("position", 0);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        addresses = getIntent().getStringArrayListExtra("address_array");
        if (getApplicationContext() != null) {
            // Each string becomes one simple_list_item_1 row, in the order of address_array.
            ArrayAdapter<String> addressAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_list_item_1, addresses);
            addressLayout.setAdapter(addressAdapter);
        }
        addressLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position is the index into address_array, so the caller can look the address
                // up in its own copy.
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
                finish();
            }


        });

    }
}
