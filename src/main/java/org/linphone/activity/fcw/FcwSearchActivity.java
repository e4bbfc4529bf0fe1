/*
 * Runs a property search screen: the user picks a listing type from a popup, types a keyword and
 * launches FcwResultActivity with the keyword ("js_gjz") and type code ("js_type"). Each new
 * keyword is first stored in the SQLite table "sousuoLs", which backs a history list shown newest
 * first. Tapping a history row reruns that search, and a long press deletes it after confirmation.
 * initView must run before initEvent, because initEvent fills the adapter that initView creates. A
 * successful return from the result screen clears the form.
 */
package org.linphone.activity.fcw;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.linphone.beans.MenuItem;
import org.linphone.beans.fcw.Ssls_Bean;
import org.linphone.ui.MenuPopupWindow;
import org.linphone.ui.city.DatabaseHelper;
import org.linphone.utils.ToastUtils;

/**
 * 搜索
 */
public class FcwSearchActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code for FcwResultActivity, matched in onActivityResult to reset the form only for
     * that screen.
     */
    public static final int REQUEST_FCW_RESULT = 0X223;

    private EditText ed_key;
    private Button bt_ss;
    private TextView txt_type;
    private ImageView mBtnBack;

    private RecyclerView mRecyclerView;
    /**
     * Shared data list of the adapter; it is always refilled in place (clear plus addAll) so the
     * adapter keeps the same reference.
     */
    private List<Ssls_Bean> historyList = new ArrayList<>();
    private HistoryAdapter mAdapter;
    private MenuPopupWindow mpw;

    /**
     * Type code sent as "js_type"; "XF" matches typeItems[0], the label shown by default and after
     * a reset.
     */
    private String type = "XF";
    private String[] typeItems = {"新房", "出售", "出租"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.BaseTheme);
        setContentView(R.layout.activity_fcw_search);

        initView();
        initEvent();
    }


    private void initView() {

        ed_key = findViewById(R.id.search_ed_key);
        mBtnBack = findViewById(R.id.search_finish);
        mBtnBack.setOnClickListener(this);
        bt_ss = findViewById(R.id.search_bt_ss);
        bt_ss.setOnClickListener(this);
        txt_type = findViewById(R.id.search_txt_type);
        txt_type.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.search_list_ssls);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new HistoryAdapter(historyList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(FcwSearchActivity.this, FcwResultActivity.class);
                // position indexes historyList directly, since that list is the adapter's data.
                intent.putExtra("js_gjz", historyList.get(position).getKey());
                intent.putExtra("js_type", historyList.get(position).getSsType());
                startActivityForResult(intent, REQUEST_FCW_RESULT);
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                new MaterialDialog.Builder(FcwSearchActivity.this)
                        .title("删除")
                        .content("是否删除该历史记录?")
                        .negativeText("取消").positiveText("删除")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Deletes by the row's database id, read from the position
                                // captured when the long click happened.
                                deleteSsls(historyList.get(position).getId());
                            }
                        }).build().show();
                // Returns true, so the long click is reported as consumed.
                return true;
            }
        });


        mpw = new MenuPopupWindow(this);
        // Items are added in typeItems order, so the popup position used in the switch below maps
        // to the same label.
        for (String type : typeItems) {
            mpw.addItem(new MenuItem(0, type));
        }
        mpw.setOnItemClickListener(new MenuPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                txt_type.setText(typeItems[position]);
                // Maps popup positions to type codes: 0 to "XF", 1 to "CS", 2 to "CZ".
                switch (position) {
                    case 0:
                        type = "XF";
                        break;
                    case 1:
                        type = "CS";
                        break;
                    case 2:
                        type = "CZ";
                        break;
                }
            }
        });
        // Called after all items and the click listener are set on the popup.
        mpw.builde();
    }

    private void initEvent() {

        historyList.addAll(getSSls());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_bt_ss:
                String key = ed_key.getText().toString();
                // Only an exactly empty string is rejected; a key of spaces still passes and is
                // searched and saved.
                if (key.equals("")) {
                    ToastUtils.showToast(getApplicationContext(), "搜索内容不能为空");
                    return;
                }
                Ssls_Bean bean = new Ssls_Bean();
                bean.setKey(key);
                bean.setSsType(type);
                // History is written before the result screen opens, so it is already refreshed on
                // return.
                addSSls(bean);
                Intent intent = new Intent(this, FcwResultActivity.class);
                intent.putExtra("js_gjz", key);
                intent.putExtra("js_type", type);
                startActivityForResult(intent, REQUEST_FCW_RESULT);
                break;
            case R.id.search_finish:
                finish();
                break;
            case R.id.search_txt_type:
                mpw.show(v);
                break;
        }
    }

    private class HistoryAdapter extends BaseQuickAdapter<Ssls_Bean, BaseViewHolder> {

        public HistoryAdapter(@Nullable List<Ssls_Bean> data) {
            super(R.layout.recycler_text_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Ssls_Bean item) {
            helper.setText(R.id.recycler_text_item_text, item.getKey());
        }
    }


    /**
     * Skips the insert when any stored entry has the same key, whatever its type. Otherwise it
     * trims old rows, inserts the new one and reloads historyList from the table.
     */
    public void addSSls(Ssls_Bean bean) {
        ArrayList<Ssls_Bean> li = getSSls();
        if (li != null && li.size() > 0) {
            for (Ssls_Bean key : li) {
                if (key.getKey().equals(bean.getKey())) {
                    return;
                }
            }
        }

        DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
        SQLiteDatabase db = dh.getWritableDatabase();
        // li is ordered by id descending, so li.get(20) is the 21st newest row. With ids 1..25 it
        // has id 5, and deleting id<=5 leaves 20 rows. The insert then makes 21.
        if (li != null && li.size() > 0) {
            if (li.size() > 20) {
                db.delete("sousuoLs", "id<=?", new String[]{li.get(20).getId() + ""});
            }
        }
        ContentValues values = new ContentValues();
        values.put("Key", bean.getKey());
        values.put("ssType", bean.getSsType());
        db.insert("sousuoLs", null, values);
        db.close();
        dh.close();
        historyList.clear();
        historyList.addAll(getSSls());
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Reads every row of "sousuoLs", newest first ("id desc"), into a fresh list. It opens and
     * closes its own helper, so each caller gets a snapshot of the table.
     */
    public ArrayList<Ssls_Bean> getSSls() {
        DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
        SQLiteDatabase db = dh.getReadableDatabase();
        Cursor cs = db.query("sousuoLs", null, null, null, null, null, "id desc");
        ArrayList<Ssls_Bean> li = new ArrayList<>();
        while (cs.moveToNext()) {
            Ssls_Bean bean = new Ssls_Bean();
            bean.setKey(cs.getString(cs.getColumnIndex("Key")));
            bean.setSsType(cs.getString(cs.getColumnIndex("ssType")));
            bean.setId(cs.getInt(cs.getColumnIndex("id")));
            li.add(bean);
        }
        cs.close();
        db.close();
        dh.close();
        return li;
    }

    /**
     * Removes the single row with this id and then reloads the list so the view matches the table.
     */
    private void deleteSsls(int id) {
        DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
        SQLiteDatabase db = dh.getWritableDatabase();
        db.delete("sousuoLs", "id = ?", new String[]{String.valueOf(id)});
        db.close();
        dh.close();
        historyList.clear();
        historyList.addAll(getSSls());
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below for Umeng analytics session tracking of this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the search request clears the key and resets both the type
        // code and its label to the first type. Any other return keeps the user's input.
        if (requestCode == REQUEST_FCW_RESULT && resultCode == RESULT_OK) {
            ed_key.setText("");
            type = "XF";
            txt_type.setText(typeItems[0]);
        }
    }
}
