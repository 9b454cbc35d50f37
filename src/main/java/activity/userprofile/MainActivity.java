package activity.userprofile;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import crimson.fullerton.rewardz.R;

public class MainActivity extends AppCompatActivity {

    public static MainActivity instance;
    public static DrawerLayout drawerLayout;
    public static DrawerLayout drawer;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawer = drawerLayout;
    }
}
