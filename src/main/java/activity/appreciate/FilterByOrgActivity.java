/*
 * Lists the names from model.results in a multiple-choice ListView, ticked from each item's
 * checked flag. On Done it copies every row's tick back into that same model and returns the model
 * under "orgListModel" with RESULT_OK. Row i and results.get(i) share one index throughout.
 * Leaving with back sets no result, so the caller gets RESULT_CANCELED and none of the changes
 * leave this screen.
 */
package activity.appreciate;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import crimson.fullerton.rewardz.R;

import java.util.ArrayList;

import unnamed.OrgListModel;

/** Every organisation of the appreciation filter, to tick; hands the model ("orgListModel") back with the ticks. */
public class FilterByOrgActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_by);
        OrgListModel model = getIntent().getParcelableExtra("orgListModel");
        ArrayList<String> names = new ArrayList<>();
        for (OrgListModel.OrgItem item : model.results) names.add(item.name);
        ListView list = findViewById(R.id.lvFilters);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < names.size(); i++) list.setItemChecked(i, model.results.get(i).checked);
        findViewById(R.id.btnDone).setOnClickListener(v -> {
            // Unticked rows are written too, so clearing a tick clears the flag.
            for (int i = 0; i < names.size(); i++) model.results.get(i).checked = list.isItemChecked(i);
            setResult(RESULT_OK, new Intent().putExtra("orgListModel", model));
            finish();
        });
    }
}
