/*
 * Main list screen with a toolbar menu that opens the point screen or the sign-out screen.
 */
package net.pelraria.everychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import net.pelraria.common.core.BaseActivity;
import net.pelraria.everychat.R;

public class ListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Must follow setContentView, because the toolbar is looked up in the inflated layout.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the item as handled; any other item falls through to the base
        // class.
        if (item.getItemId() == R.id.menu_point) {
            // The point screen builds its own intent.
            startActivity(PointActivity.createIntent(this));
            return true;
        } else if (item.getItemId() == R.id.menu_sign_out) {
            startActivity(new Intent(this, SignOutActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
