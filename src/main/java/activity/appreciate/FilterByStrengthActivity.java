/*
 * Turns model.strengths into a multiple-choice list of names and restores each row's tick from the
 * item's selected flag. On Done it writes every row's state back into the model and returns it as
 * "strengthModel" with RESULT_OK. Rows are built in list order, so row i is always
 * strengths.get(i). Only Done sets a result; closing any other way returns RESULT_CANCELED.
 */
package activity.appreciate;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import crimson.fullerton.rewardz.R;

import java.util.ArrayList;

import unnamed.StrengthListModel;

/** Every strength of the appreciation filter, to tick; hands the model ("strengthModel") back with the ticks. */
public class FilterByStrengthActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_by);
        StrengthListModel model = getIntent().getParcelableExtra("strengthModel");
        ArrayList<String> names = new ArrayList<>();
        for (StrengthListModel.StrengthItem item : model.strengths) names.add(item.name);
        ListView list = findViewById(R.id.lvFilters);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // setAdapter clears any checked state, so the ticks are restored only after it.
        for (int i = 0; i < names.size(); i++) list.setItemChecked(i, model.strengths.get(i).selected);
        findViewById(R.id.btnDone).setOnClickListener(v -> {
            for (int i = 0; i < names.size(); i++) model.strengths.get(i).selected = list.isItemChecked(i);
            setResult(RESULT_OK, new Intent().putExtra("strengthModel", model));
            finish();
        });
    }
}
