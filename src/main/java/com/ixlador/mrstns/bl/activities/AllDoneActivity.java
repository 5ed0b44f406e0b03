/*
 * Final screen of the registration flow: it shows a layout whose single button opens the member
 * card.
 */
package com.ixlador.mrstns.bl.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.ixlador.mrstns.bl.R;

public class AllDoneActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_all_done);
    }

    @OnClick(R.id.btn_show_members_card)
    public void onClick() {
        // Finishing after starting the card screen keeps this activity off the back stack, so Back
        // from the card does not return here.
        startActivity(new Intent(AllDoneActivity.this, MembersCardActivity.class));
        finish();
    }
}
