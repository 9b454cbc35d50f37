/*
 * Lists rewards near a location given by the latitude and longitude intent extras. onCreate checks
 * that both extras are present and the network is up, then requests rewards with lat and lng query
 * parameters. onSuccess parses the NEARBY_REWARDS answer into RewardItems and shows either the
 * list or the no-data view. A failed request shows an error dialog.
 */
package com.velnelin.rewardsm.module.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import unnamed.DialogHelper;
import unnamed.EligibleRewardsAdapter;
import unnamed.RewardItem;
import unnamed.ApiRequest.RequestType;
import unnamed.DrawableIds;
import unnamed.ThemeHelper;
import unnamed.ResourceIds;
import unnamed.LayoutIds2;
import unnamed.ApiCallback2;
import unnamed.StringResourceIds;

public class NearByRewards extends BaseActivity implements RestCallback {

    @Override
    public void onSuccess(Response response, RequestType type) {
        switch (type) {
            case NEARBY_REWARDS:
                String responseStr = response.body().toString();
                // The list is replaced on every answer, so a new response never adds to an old
                // one.
                rewards = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // pk and points are read as ints and then turned into strings for
                        // RewardItem. A value that is not an integer throws and stops parsing at
                        // that entry.
                        int pk = jsonObject1.getInt("pk");
                        String name = jsonObject1.getString("name");
                        String desc = jsonObject1.getString("description");
                        int points = jsonObject1.getInt("points");
                        boolean redeemable = jsonObject1.getBoolean("redeemable");
                        String imgUrl = jsonObject1.getString("thumbnail_img_url");
                        // is_featured is optional and defaults to false; every other key is
                        // required.
                        boolean isFeatured = jsonObject1.has("is_featured") ? jsonObject1.getBoolean("is_featured") : false;

                        RewardItem rewardItem = new RewardItem(String.valueOf(pk), imgUrl, name, desc,
                                String.valueOf(points), redeemable, isFeatured);
                        rewards.add(rewardItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Items parsed before a failing entry are still shown. An empty result, or a body
                // that is not JSON, swaps the list for the no-data view.
                if (rewards.size() > 0) {
                    rewardsRecycler.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(NearByRewards.this);
                    rewardsRecycler.setLayoutManager(layoutManager);
                    // The adapter receives the coordinates, the true flag and the fixed "discount"
                    // type, with empty category, search and filter values.
                    EligibleRewardsAdapter rewardsAdapter = new EligibleRewardsAdapter(NearByRewards.this, rewards, themeColor,
                            latitude, longitude, true, "discount", false, "", "", "", "", "", 0);
                    rewardsRecycler.setAdapter(rewardsAdapter);
                } else {
                    rewardsRecycler.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(Call call, Throwable t, RequestType type) {
        String errorResponse = t.getLocalizedMessage();
        DialogHelper.getInstance().showDialog(this, true, getString(StringResourceIds.error),errorResponse);
    }

    public RecyclerView rewardsRecycler;
    public ArrayList<RewardItem> rewards;
    public View emptyView;
    public String themeColor;
    public double latitude, longitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds2.activity_near_by_rewards);
        ThemeHelper settings = ThemeHelper.getInstance(this);
        themeColor = settings.getThemeColor();
        // A blank theme colour falls back to the header drawable for the search bar.
        if (!themeColor.trim().equals("")) {
            LinearLayout llSearch = findViewById(ResourceIds.ll_search);
            llSearch.setBackgroundColor(Color.parseColor(themeColor));
            llSearch.setAlpha(0.5f);
        } else {
            LinearLayout llSearch = findViewById(ResourceIds.ll_search);
            llSearch.setBackgroundResource(DrawableIds.header);
        }

        LinearLayout menuPanel = findViewById(ResourceIds.menupanel);
        menuPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        emptyView = findViewById(ResourceIds.noDataLayout);
        TextView noData = emptyView.findViewById(ResourceIds.tvNoData);
        noData.setText(getString(StringResourceIds.no_rewards_available));
        rewardsRecycler = findViewById(ResourceIds.rv_checkin_list);
        TextView title = findViewById(ResourceIds.tv_title);
        title.setText(getResources().getString(StringResourceIds.nearby_rewards));

        // -9999 acts as the marker for a missing extra. If either coordinate equals it, only an
        // error dialog is shown and no request is made.
        latitude = getIntent().getDoubleExtra("latitude", -9999);
        longitude = getIntent().getDoubleExtra("longitude", -9999);
        if (latitude == -9999 || longitude == -9999) {
            DialogHelper.getInstance().showDialog(this, true, getString(StringResourceIds.error), getString(StringResourceIds.unable_to_get_your_location));
        } else {
            if (DialogHelper.isNetworkAvailable()) {
                // The coordinates go through String.valueOf, so latitude 1.3 and longitude 103.8
                // give "rewards/api/rewards/?lat=1.3&lng=103.8".
                String urlLatLong = DialogHelper.getInstance().getBaseUrl() + "rewards/api/rewards/?" +
                        "lat=" + String.valueOf(latitude) + "&lng=" + String.valueOf(longitude);
                ApiService.getInstance(NearByRewards.this).api.getNearByRewards(
                        DialogHelper.getInstance().getHeaders(), urlLatLong).enqueue(new ApiCallback2<>(NearByRewards.this, this,
                        true, getString(StringResourceIds.loading_data), RequestType.NEARBY_REWARDS));
            } else {
                DialogHelper.getInstance().showDialog(this, true, getString(StringResourceIds.error), getString(StringResourceIds.no_internet_connection));
            }
        }
    }
}
