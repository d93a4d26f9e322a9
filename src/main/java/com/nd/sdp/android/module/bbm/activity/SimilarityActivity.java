/*
 * Screen that hosts a MainListFragment in similarity mode, passing it the "id" intent extra as a
 * fragment argument along with the similarity type.
 */
package com.nd.sdp.android.module.bbm.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.sdp.android.module.bbm.R;
import com.nd.sdp.android.module.bbm.fragment.MainListFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 相似帮帮忙匹配列表界面
 */
public class SimilarityActivity extends BaseActivity {

    private Toolbar mToolbar;

    public SimilarityActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getStatisticPageId(){
        return "social_ndbbmv1_page_review_ZNPP";
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        setContentView(com.nd.sdp.android.module.bbm.R.layout.bbm_similarity);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.bbm_similarity);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setHomeButtonEnabled(true);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        MainListFragment fragment = new MainListFragment();
        // Passed on as-is, so the fragment receives null if the extra is missing.
        String id = getIntent().getStringExtra("id");
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString(MainListFragment.TYPE, MainListFragment.TYPE_SIMILARITY);
        fragment.setArguments(bundle);
        // The fragment was just created, so it is not yet added and is always added into the
        // similarity_fl container.
        if (!fragment.isAdded()) {
            trans.add(R.id.similarity_fl, fragment);
        }
        trans.show(fragment);
        // Allows the commit even after the activity state has been saved. The transaction may then
        // be lost if the state is restored.
        trans.commitAllowingStateLoss();
    }
}
