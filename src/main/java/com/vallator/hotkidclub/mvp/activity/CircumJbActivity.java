/*
 * Shows a list built from a JSON string passed in the launching intent. onCreate stores the
 * intent, then initData parses the "dataJson" extra and reads the arrays under the keys "0", "1"
 * and "2" in that order. Each object from those arrays is stamped with the "assetId" extra and
 * appended to mergeJson. Only after that is the list adapter created over mergeJson. The back
 * control in the included title bar closes the screen.
 */
package com.vallator.hotkidclub.mvp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.vallator.hotkidclub.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircumJbActivity extends AppCompatActivity {

    Context context = this;
    LinearLayout backIb;
    TextView titleTv;
    ImageButton imgButton;
    TextView circum_id;
    ListView mLv;
    View include;
    CircumJbAdapter mAdapter;
    JSONArray mergeJson = new JSONArray();
    JSONArray topJSON;
    JSONArray midJSON;
    JSONArray botJSON;
    Intent intent;
    String assetId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circum_jb_activity);
        intent = getIntent();
        // Must run after intent is set and before circum_id and the adapter read assetId and
        // mergeJson.
        initData();
        include = findViewById(R.id.clircum_jb_title);
        backIb = include.findViewById(R.id.iv_back);
        titleTv = include.findViewById(R.id.title_text);
        imgButton = (ImageButton)include.findViewById(R.id.iv_search);

        circum_id = findViewById(R.id.circum_id);
        mLv = findViewById(R.id.circum_lv);
        circum_id.setText(assetId);

        imgButton.setVisibility(View.GONE);
        titleTv.setText(R.string.circum_title_stv);

        backIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircumJbActivity.this.finish();
            }
        });

        mAdapter = new CircumJbAdapter(mergeJson,context);
        mLv.setAdapter(mAdapter);
    }
    public void initData(){
        assetId = intent.getStringExtra("assetId");
        String data = intent.getStringExtra("dataJson");
        Log.d("CircumJbActivityLog","data:"+data);
        Log.d("CircumJbActivityLog","assetId:"+assetId);
        // The whole loop sits in one try, so a missing or non-array key stops the merge there:
        // arrays already merged stay, and later keys are skipped.
        try {
            JSONObject jsonObj = new JSONObject(data);
            // For example, {"0":[{"content":"a"}],"1":[],"2":[{"content":"b"}]} with assetId "X"
            // gives [{"content":"a","assetId":"X"},{"content":"b","assetId":"X"}].
            for(int i = 0;i<3;i++){
                mergeData(jsonObj.getJSONArray(i+""));
            }
            Log.d("CircumJbActivityLog","mergeJson:"+mergeJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Each element has its own try, so an element that is not an object is skipped and the rest
     * are still appended. Each object is changed in place by put before it is added.
     */
    public void mergeData(JSONArray array){
        for(int i = 0;i<array.length();i++){
            try {
                JSONObject mObj = array.getJSONObject(i);
                mObj.put("assetId",assetId);
                mergeJson.put(mObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
