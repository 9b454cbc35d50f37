/*
 * Shows a list of rewards from the server and lets the user narrow it by name while typing, run a
 * server search, or pick a sub-category on a filter screen. onCreate turns the launching intent's
 * extras into requestUrl. loadRewards sends that URL, and the answer comes back to onSuccess as
 * REWARDS, which rebuilds the rewards list and its adapter. For the "point" type a points-summary
 * request also runs and fills pointsText. The text watcher filters the shared rewards field
 * locally, while the go button and the filter screen's result replace requestUrl and load again.
 */
package com.velnelin.rewardsm.module.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelin.rewardsm.module.utils.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import retrofit.RestCallback;
import unnamed.ApiService;
import unnamed.CoroutineUtils;
import unnamed.DialogHelper;
import unnamed.EligibleRewardsAdapter;
import unnamed.LayoutIds2;
import unnamed.ApiRequest.RequestType;
import unnamed.ApiCallback2;
import unnamed.ResourceIds;
import unnamed.RewardItem;
import unnamed.ThemeHelper;
import unnamed.StringResourceIds;

public class EligibleRewardzActivity extends BaseActivity implements RestCallback {

    @Override
    public void onSuccess(Response response, RequestType type) {
        // Dispatches on the request type that was handed to ApiCallback2 when the call was made;
        // any other type is ignored.
        switch (type) {
            case POINTS_SUMMARY:
                String responsePointsSummary = response.body().toString();
                try {
                    JSONObject jsonObject = new JSONObject(responsePointsSummary);
                    String remainingPoints;
                    // When the package name contains a particular marker, remaining_points is
                    // parsed as a long and passed through formatPoints; otherwise the server's
                    // string is shown as is. A parse failure is caught below and leaves pointsText
                    // unchanged.
                    if (getPackageName().contains("experian"))
                        remainingPoints = CoroutineUtils.formatPoints(Long.valueOf(jsonObject.getString("remaining_points")));
                    else remainingPoints = jsonObject.getString("remaining_points");

                    // The message joins the two string resources around the points value with
                    // single spaces.
                    String s = String.format("%s %s %s", getString(StringResourceIds.you_have_earned), remainingPoints, getString(StringResourceIds.points_to_redeem));
                    pointsText.setText(s);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REWARDS:
                String rewardsResponse = response.body().toString();
                try {
                    // A new list replaces the old one, so the text watcher only ever filters the
                    // latest answer. If an entry fails to parse, the items read before it stay in
                    // rewards, but the adapter below is not rebuilt.
                    rewards = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(rewardsResponse);
                    JSONArray results = jsonObject.getJSONArray("results");
                    int rewardsJsonLength = results.length();
                    for (int j = 0; j < results.length(); j++) {
                        JSONObject rewardsJsonObject = results.getJSONObject(j);

                        String itemPk = rewardsJsonObject.getString("pk");
                        // The points field is overwritten for each entry, so after the loop it
                        // holds the last item's value.
                        points = rewardsJsonObject.getString("points");
                        boolean redeemable = rewardsJsonObject.getBoolean("redeemable");
                        // is_featured is optional and defaults to false. pk, points, redeemable,
                        // thumbnail_img_url, name and description are required, and a missing one
                        // throws JSONException and ends the loop.
                        boolean isFeatured = rewardsJsonObject.has("is_featured") ? rewardsJsonObject.getBoolean("is_featured") : false;
                        RewardItem rewardItem = new RewardItem(itemPk, rewardsJsonObject.getString("thumbnail_img_url"), rewardsJsonObject.getString("name"), rewardsJsonObject.getString("description"),
                                points, redeemable, isFeatured);
                        rewards.add(rewardItem);
                    }
                    // Discount rewards show a count instead of points, taken from this answer's
                    // results. For example, 3 results gives "<you_have> 3 <rewards_to_redeem>".
                    if (rewardType.equals("discount")) {
                        String s = String.format("%s %s %s", getString(StringResourceIds.you_have), String.valueOf(rewardsJsonLength), getString(StringResourceIds.rewards_to_redeem));
                        pointsText.setText(s);
                    }
                    rewardsAdapter = new EligibleRewardsAdapter(this, rewards, themeColor, 0, 0, false, rewardType, searched, category, categoryType, query, selectedItemJson, subCategory, filterPosition);
                    // Clearing the recycled view pool keeps rows built for the previous adapter
                    // from being reused by the new one.
                    recyclerView.getRecycledViewPool().clear();
                    recyclerView.setAdapter(rewardsAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(Call call, Throwable t, RequestType type) {
        // Any failed request, summary or rewards alike, shows an error dialog with the throwable's
        // localized message.
        String errorResponse = t.getLocalizedMessage();
        DialogHelper.getInstance().showDialog(this, true, getString(StringResourceIds.error),errorResponse);

    }

    public RecyclerView recyclerView;
    /**
     * Starts empty so the text watcher can run before the first answer arrives.
     */
    public ArrayList<RewardItem> rewards = new ArrayList<>();
    /**
     * The categoryType and selectedItemJson defaults are replaced in onCreate by intent extras.
     */
    public String rewardType, themeColor, requestUrl, lastQuery, categoryType = "", category, selectedItemJson = "";
    public EligibleRewardsAdapter rewardsAdapter;
    public EditText searchQuery;
    public TextView pointsText, toolbarTitle;
    public LinearLayout filterLayout;
    public ImageView goButton;
    public ThemeHelper settings;
    public String subCategory = "", points;
    public int filterPosition = 0;
    /**
     * Set from the issearched extra; it picks the search branch when building requestUrl and is
     * passed on to each adapter.
     */
    public boolean searched;
    public String query = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds2.rewardz);
        recyclerView = findViewById(ResourceIds.rewardz_recyclerview);
        settings = ThemeHelper.getInstance(getApplicationContext());
        rewardType = getIntent().getStringExtra("type");
        // The sub-category and filter position extras are optional, so when they are absent the
        // defaults of "" and 0 are kept.
        if (getIntent().hasExtra("rewards_sub_cateogry")) {
            subCategory = getIntent().getStringExtra("rewards_sub_cateogry");
        }
        if (getIntent().hasExtra("filter_position")) {
            filterPosition = getIntent().getIntExtra("filter_position", 0);
        }
        themeColor = settings.getThemeColor();
        // The theme colour is applied only when it is non-blank. Color.parseColor throws on a
        // string it cannot parse.
        if (!themeColor.trim().equals("")) {
            RelativeLayout titlebar = findViewById(ResourceIds.titlebar);
            RelativeLayout relativeLayout = findViewById(ResourceIds.header);
            relativeLayout.setBackgroundColor(Color.parseColor(themeColor));
            relativeLayout.setAlpha(.5f);
            titlebar.setBackgroundColor(Color.parseColor(themeColor));
            LinearLayout headerlayout = findViewById(ResourceIds.point_earned_lay);
            // For one specific package the points header is hidden instead of being coloured.
            if (getPackageName().equals("sg.rewardz.oakley.loyalty.program")) {
                headerlayout.setVisibility(View.GONE);
            } else {
                headerlayout.setBackgroundColor(Color.parseColor(themeColor));
            }
        }
        toolbarTitle = findViewById(ResourceIds.toolbar_title);
        filterLayout = findViewById(ResourceIds.filter);
        searchQuery = findViewById(ResourceIds.search_query);
        searchQuery.setText("");
        // Filtering runs on every keystroke against the current rewards list, and no server call
        // is made.
        searchQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                searchQuery.setCursorVisible(true);
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The match is a case-insensitive substring test on the name, so empty text keeps
                // every item. lastQuery records the raw text for the go button's check.
                String text = s.toString().toLowerCase();
                lastQuery = s.toString();
                ArrayList<RewardItem> SearchedRewardItem = new ArrayList<>();
                for (int i = 0; i < rewards.size(); i++) {
                    if (rewards.get(i).name.toLowerCase().contains(text)) {
                        SearchedRewardItem.add(rewards.get(i));
                    }
                }
                rewardsAdapter = new EligibleRewardsAdapter(EligibleRewardzActivity.this, SearchedRewardItem, themeColor, 0, 0, false, rewardType, searched, category, categoryType, query, selectedItemJson, subCategory, filterPosition);
                recyclerView.setAdapter(rewardsAdapter);
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchQuery.setCursorVisible(false);
            }
        });
        goButton = findViewById(ResourceIds.go);
        // Pressing Enter on the go button searches the server with the field's current text.
        // Returning false lets the key event carry on to other handlers.
        goButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    String searchTextString = searchQuery.getText().toString();
                    requestUrl = DialogHelper.getInstance().getBaseUrl() + "rewards/api/rewards/?q=" + searchTextString;
                    loadRewards();
                }
                return false;
            }
        });
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click reloads only when the field still equals lastQuery, the text last seen
                // by the watcher. The cached list is emptied before the request is sent.
                if (searchQuery.getText().toString().equals(lastQuery)) {
                    rewards.clear();
                    String searchTextString = searchQuery.getText().toString();
                    requestUrl = DialogHelper.getInstance().getBaseUrl() + "rewards/api/rewards/?q=" + searchTextString;
                    loadRewards();
                }
            }
        });
        pointsText = findViewById(ResourceIds.points_to_be_earned);
        categoryType = getIntent().getStringExtra("category_type");
        category = getIntent().getStringExtra("category");
        selectedItemJson = getIntent().getStringExtra("jsonobject_for_selected_item");
        // The URL is chosen in order: a search query first, then no category or "all" (the full
        // list), then a specific category.
        searched = getIntent().getBooleanExtra("issearched", false);
        if (searched) {
            query = getIntent().getStringExtra("query");
            searchQuery.setText(query);
            toolbarTitle.setText(getString(StringResourceIds.search_result));
            requestUrl = DialogHelper.getInstance().getBaseUrl() + "rewards/api/rewards/?q=" + query;
            filterLayout.setVisibility(View.GONE);
        } else if (categoryType.equals("")) {
            requestUrl = DialogHelper.getInstance().getBaseUrl() + "rewards/api/rewards/";
            filterLayout.setVisibility(View.GONE);
        } else if (categoryType.equals("all")) {
            requestUrl = DialogHelper.getInstance().getBaseUrl() + "rewards/api/rewards/";
            filterLayout.setVisibility(View.GONE);
        } else {
            toolbarTitle.setText(category.toUpperCase());
            // Under the package marker, categoryType is always sent as the sub-category of the
            // e-voucher category, and the filter is hidden.
            if (getPackageName().contains("experian")) {
                requestUrl = DialogHelper.getInstance().getBaseUrl() + "rewards/api/rewards/?category=e-voucher&sub_category=" + categoryType;
                filterLayout.setVisibility(View.GONE);
            } else {
                // With a blank sub-category only the category parameter is sent. Otherwise both
                // are sent, for example "?category=food&sub_category=cafe".
                if (subCategory.trim().equals(""))
                    requestUrl = DialogHelper.getInstance().getBaseUrl() + "rewards/api/rewards/?category=" + categoryType;
                else
                    requestUrl = DialogHelper.getInstance().getBaseUrl() + "rewards/api/rewards/?category=" + categoryType +
                            "&sub_category=" + subCategory;
            }
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        // "point" loads the summary and the rewards, and "discount" loads only the rewards. Any
        // other type loads nothing. The network check guards only the summary request, so
        // loadRewards runs either way.
        if (rewardType.equals("point")) {
            if (DialogHelper.isNetworkAvailable())
                ApiService.getInstance(EligibleRewardzActivity.this).api.getTotalPointsSummary(
                        DialogHelper.getInstance().getHeaders()).enqueue(new ApiCallback2<>(EligibleRewardzActivity.this, this,
                        true, getString(StringResourceIds.loading_data), RequestType.POINTS_SUMMARY));
            else DialogHelper.getInstance().showDialog(this, true, getString(StringResourceIds.error), getString(StringResourceIds.no_internet_connection));
            loadRewards();
        } else if (rewardType.equals("discount")) {
            loadRewards();
        }
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), RewardzFilterActivity.class);
                intent.putExtra("jsonobject_for_selected_item", selectedItemJson);
                intent.putExtra("filter_position", filterPosition);
                // Request code 200 is the one onActivityResult matches to apply the chosen filter.
                startActivityForResult(intent, 200);
            }
        });
        LinearLayout backArrow = findViewById(ResourceIds.back);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    /** Asks the server for requestUrl's rewards; the answer comes back to onSuccess as REWARDS. */
    public final void loadRewards() {
        ApiService.getInstance(this).api.getNearByRewards(DialogHelper.getInstance().getHeaders(), requestUrl)
                .enqueue(new ApiCallback2<>(this, this, true, getString(StringResourceIds.loading_data), RequestType.REWARDS));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, not the result code. A sub-category of "All" drops the
        // sub_category parameter, and any other value is sent with the current categoryType.
        if (requestCode == 200) {
            subCategory = data.getStringExtra("rewards_sub_cateogry");
            filterPosition = data.getIntExtra("filter_position", 0);
            if (subCategory.equals("All")) {
                requestUrl = DialogHelper.getInstance().getBaseUrl() + "rewards/api/rewards/?category=" + categoryType;
            } else {
                requestUrl = DialogHelper.getInstance().getBaseUrl() + "rewards/api/rewards/?category=" + categoryType +
                        "&sub_category=" + subCategory;
            }

            loadRewards();
        }
    }
}
