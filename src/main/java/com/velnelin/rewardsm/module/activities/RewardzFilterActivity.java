/*
 * Shows a reward category's sub-categories as a list and returns the chosen one to the calling
 * screen as an activity result. onCreate tints the title bar from the stored theme colour, reads
 * the start position and the category JSON from the launching Intent, and fills two parallel lists
 * whose row 0 is a fixed "All" entry. A row tap, the back row and the back key each end in
 * finishWithSelection, which maps the position to its slug and finishes with RESULT_OK.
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
import android.widget.TextView;

import com.velnelin.rewardsm.module.utils.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FilterListAdapter;
import unnamed.LayoutIds;
import unnamed.ThemeHelper;
import unnamed.ViewIds;

public class RewardzFilterActivity extends BaseActivity {
    public ListView filterList;

    /**
     * Names and slugs stay index-aligned: the adapter shows the names, while finishWithSelection
     * reads the slug at the same position.
     */
    public ArrayList<String> subCategoryNames= new ArrayList<String>();
    public ArrayList<String> subCategorySlugs= new ArrayList<String>();
    public String selectedSubCategory="All";
    public FilterListAdapter adapter;
    /**
     * Row index into both lists, where 0 means "All"; it starts from the caller's filter_position
     * extra and follows each tap.
     */
    public int selectedPosition=0;
    public LinearLayout backLayout;
    public String selectedItemJson;

    @Override
    public void onBackPressed() {
        finishWithSelection(selectedPosition);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.filter_activity);
        ThemeHelper mSharedDatabase = ThemeHelper.getInstance(this);
        String brandColor = mSharedDatabase.getThemeColor();
        // A blank stored colour keeps the layout's own colours; a non-blank one must be a string
        // Color.parseColor accepts, or it throws IllegalArgumentException.
        if (!brandColor.trim().equals("")) {
            RelativeLayout title_layout = findViewById(ViewIds.titlebar);
            title_layout.setBackgroundColor(Color.parseColor(brandColor));
            TextView rewards_tabhost = findViewById(ViewIds.tv_title);
            rewards_tabhost.setBackgroundColor(Color.parseColor(brandColor));
            rewards_tabhost.setAlpha(0.8f);
        }
        Intent extras = getIntent();
        selectedPosition=extras.getIntExtra("filter_position",0);
        filterList = findViewById(ViewIds.filter_list);
        TextView done = findViewById(ViewIds.done);
        backLayout = findViewById(ViewIds.back);
        selectedItemJson = getIntent().getStringExtra("jsonobject_for_selected_item");
        try {
            // "All" is added before parsing so it stays at index 0 ahead of the parsed entries;
            // e.g. sub_categories [{name: Food, slug: food}] gives names [All, Food] and slugs
            // [All, food].
            subCategorySlugs.add("All");
            subCategoryNames.add("All");
            JSONObject selectedObject = new JSONObject(selectedItemJson);
            JSONArray subCategories = selectedObject.getJSONArray("sub_categories");
            for(int i=0;i<subCategories.length();i++){
                JSONObject subObject = subCategories.getJSONObject(i);
                subCategoryNames.add(subObject.getString("name"));
                subCategorySlugs.add(subObject.getString("slug"));
            }
            adapter = new FilterListAdapter(getApplicationContext(),subCategoryNames);
            filterList.setAdapter(adapter);
            adapter.selectedItem = selectedPosition;
            adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        filterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row for the adapter and then returns at once; with the example
                // above, tapping row 1 sends back slug food and position 1.
                adapter.selectedItem = position;
                adapter.notifyDataSetChanged();
                selectedPosition=position;
                finishWithSelection(selectedPosition);
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection(selectedPosition);
            }
        });
    }

    /**
     * filter_position must lie inside the slug list, otherwise ArrayList.get throws; the position
     * is sent back so the caller can pass it in again as filter_position.
     */
    public final void finishWithSelection(int filter_position){
        Intent intent = new Intent();
        selectedSubCategory = subCategorySlugs.get(filter_position);
        intent.putExtra("rewards_sub_cateogry",selectedSubCategory);
        intent.putExtra("filter_position",filter_position);
        setResult(RESULT_OK,intent);
        finish();
    }
}
