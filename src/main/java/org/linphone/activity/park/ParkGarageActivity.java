/*
 * Shows a list of garages fetched through Globle_Park.CkHyh and lets each one be edited, deleted,
 * opened for income or moved on and off the shelf. The activity owns chekuList and hands that same
 * list object to ChekuAdapter, so reloading only means refilling it and notifying the adapter. The
 * list is fetched on start, after a successful delete, and whenever the add or edit screen returns
 * RESULT_OK. Delete goes through a confirmation dialog into Ck_Del. The shelf button calls Ck_Sjxj
 * and then matches the reply against the row it was pressed on. Network callbacks are posted with
 * runOnUiThread before any view is touched.
 */
package org.linphone.activity.park;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.base.BaseActivity;
import org.linphone.beans.park.CtCheKuBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Park;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 停车场 - 车库管理
 */
public class ParkGarageActivity extends BaseActivity {

    private ListView mListView;
    /**
     * Backing data shared with mAdapter by reference; cheKuList refills it in place instead of
     * reassigning it, so the adapter keeps seeing the current rows.
     */
    private List<CtCheKuBean> chekuList = new ArrayList<>();
    private ChekuAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getToolBar().setTitle("我的车库");
        initBar();
        // initView runs before initEvent so mAdapter exists before the first load result can
        // arrive.
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_park_garage;
    }

    /**
     * Builds a text button for the toolbar's custom view that opens ParkAddGarageActivity without
     * a CheKuId extra, unlike the row edit button, which passes one.
     */
    private void initBar() {
        // bar right button
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        TextView footButton = new TextView(this);
        footButton.setLayoutParams(layoutParams);
        int padding = DimenUtils.dp2px(getApplicationContext(), 8);
        // Vertical padding is half the horizontal one, e.g. 16px on the sides gives 8px at top and
        // bottom.
        footButton.setPadding(padding, padding / 2, padding, padding / 2);

        footButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        footButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        footButton.setBackgroundResource(R.drawable.btn_trans_selector);
        footButton.setText("新增");
        footButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ParkGarageActivity.this, ParkAddGarageActivity.class);
                // Request code 0 is shared with the row edit button, so onActivityResult reloads
                // after either one returns RESULT_OK.
                startActivityForResult(intent, 0);
            }
        });

        // 自定义bar右侧的内容
        this.getToolBar().setCustomView(footButton);
    }

    @Override
    public void initView() {
        mListView = (ListView) findViewById(R.id.carListView);
        mAdapter = new ChekuAdapter(this, chekuList);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
        // Starts the first fetch; its result arrives asynchronously and is applied on the UI
        // thread.
        loadGarageList();
    }

    /**
     * 删除车库
     */
    private void Ck_Del(String id) {
        // Deletes the garage with this id through Globle_Park.Ck_Del. On success the returned text
        // is toasted and the whole list is fetched again instead of the row being removed locally.
        // On error the message is toasted and the rows stay as they were. With no connection, only
        // the network toast is shown.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Park.Ck_Del(getApplicationContext(), id, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String data, Object object) {
                    // Callbacks may arrive off the main thread, so the toast and the reload are
                    // posted with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), data);
                            loadGarageList();
                        }
                    });
                }

                @Override
                public void onError(@NonNull final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), msg);
                            hintLoadingView();
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 车库数据加载
     */
    private void loadGarageList() {
        // Fetches the full list and replaces chekuList through cheKuList. A null or empty result
        // shows the not_info_lin placeholder and a non-empty one hides it. On error the
        // placeholder is shown while the previous rows stay in chekuList. Every outcome hides
        // lood_lin.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Park.CkHyh(getApplicationContext(), new NormalDataCallbackListener<List<CtCheKuBean>>() {
                @Override
                public void onSuccess(String data, final List<CtCheKuBean> bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Called before the emptiness check, so a null result still clears the
                            // old rows.
                            cheKuList(bean);
                            if (bean == null || bean.size() == 0) {
                                showNullDataView();
                                hintLoadingView();
                            } else {
                                hintNullDataView();
                                hintLoadingView();
                            }
                        }
                    });
                }

                @Override
                public void onError(@NonNull final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), msg);
                            showNullDataView();
                            hintLoadingView();
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 车库列表
     */
    public void cheKuList(List<CtCheKuBean> list) {
        // Clearing first means a null or empty argument leaves an empty list; for example, three
        // garages followed by null gives getCount 0. The list instance is kept because
        // ChekuAdapter holds the same reference.
        chekuList.clear();
        if (list != null) {
            chekuList.addAll(list);
        }
        // mAdapter is null only if this runs before initView.
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    public String getUserId_2() {
        return getUsername();
    }

    public void hintLoadingView() {
        findViewById(R.id.lood_lin).setVisibility(View.GONE);
    }

    public void showNullDataView() {
        findViewById(R.id.not_info_lin).setVisibility(View.VISIBLE);
    }

    public void showLoadingView() {
        findViewById(R.id.lood_lin).setVisibility(View.VISIBLE);
    }

    public void hintNullDataView() {
        findViewById(R.id.not_info_lin).setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled, and both add and edit use it; a result other than
        // RESULT_OK causes no reload.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            loadGarageList();
        }
    }

    private void showDelDialog(final int ck_id) {
        // ck_id is the row holder's id at click time. The positive button passes it as a string to
        // Ck_Del, and the negative button only closes the dialog.
        new MaterialDialog.Builder(this)
                .title("删除车库")
                .content("您确定要删除该车库吗？")
                .positiveText("删除")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Ck_Del(String.valueOf(ck_id));
                    }
                })
                .negativeText("取消")
                .build()
                .show();
    }

    /**
     * 车库列表自定义+适配器
     */
    private class ChekuAdapter extends BaseAdapter {

        /**
         * Row adapter whose list is the activity's chekuList, so getCount and getView read the
         * same data. Each inflated row gets one CheKuHolder whose click listeners are attached
         * once. Those listeners read the holder's position and ck_id, which getView rewrites
         * whenever the row is recycled for another item.
         */
        private Context context;
        private List<CtCheKuBean> adapterChekuList;

        public ChekuAdapter(Context context, List<CtCheKuBean> adapterChekuList) {
            this.context = context;
            this.adapterChekuList = adapterChekuList;
        }

        @Override
        public int getCount() {
            // chekuList and adapterChekuList are the same object, so this count matches the index
            // range getView reads.
            return chekuList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return chekuList.size();
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            CheKuHolder holder;
            // A view is inflated and its holder wired only when no recycled view is passed in; a
            // recycled view reuses the holder in its tag, along with that holder's listeners.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.activity_park_garage_list_item, viewGroup, false);
                holder = new CheKuHolder();
                holder.cheKuInfoRe = (LinearLayout) view.findViewById(R.id.my_order_chekuinfo_res);
                holder.lin_disable = (TextView) view.findViewById(R.id.my_order_disable);
                holder.cksl_img = (ImageView) view.findViewById(R.id.my_order_cksl_img);


                holder.address = (TextView) view.findViewById(R.id.text_address);
                holder.garageNo = (TextView) view.findViewById(R.id.my_order_address);
                holder.zt = (TextView) view.findViewById(R.id.txt_zt);
                holder.sbzt = (TextView) view.findViewById(R.id.txt_sbzt);
                holder.czfs = (TextView) view.findViewById(R.id.text_czfs);
                holder.dj = (TextView) view.findViewById(R.id.my_order_item_dj);
                holder.dw = (TextView) view.findViewById(R.id.my_order_item_jgdw);
                holder.bz = (TextView) view.findViewById(R.id.text_bz);

                holder.czsj1 = (TextView) view.findViewById(R.id.text_czsj1);
                holder.czsj2 = (TextView) view.findViewById(R.id.text_czsj2);
                holder.czsj3 = (TextView) view.findViewById(R.id.text_czsj3);
                holder.czsj4 = (TextView) view.findViewById(R.id.text_czsj4);
                holder.czsj34 = (LinearLayout) view.findViewById(R.id.my_order_czsj34);

                holder.ed = (LinearLayout) view.findViewById(R.id.order_item_ed);
                holder.cheKu_ShouRu = (LinearLayout) view.findViewById(R.id.my_order_chekushouru);
                holder.delect = (LinearLayout) view.findViewById(R.id.order_item_delect);

                holder.sxJia = (LinearLayout) view.findViewById(R.id.order_item_sxjia);
                holder.sxJia_Txt = (TextView) view.findViewById(R.id.order_item_sxjia_text);
                holder.sxJia_Pro = (ProgressBar) view.findViewById(R.id.order_item_sxjia_pro);

                holder.czzt = (TextView) view.findViewById(R.id.my_order_czzt);
                // Listeners are attached once per inflated view and read position and ck_id at
                // click time, so they follow whichever item getView last bound.
                holder.setOnClickListener();
                view.setTag(holder);
            } else {
                holder = (CheKuHolder) view.getTag();
            }

            CtCheKuBean bean = adapterChekuList.get(i);
            // The address is three bean fields joined with no separator, and the garage number
            // gets a 号 suffix.
            holder.address.setText((bean.getSf() + bean.getCs() + bean.getXq()));
            holder.garageNo.setText(bean.getDsdx() + bean.getCkbh() + "号");
            holder.zt.setText(bean.getZt());
            holder.sbzt.setText(bean.getStatus());
            holder.dj.setText(String.valueOf(bean.getJg()));
            holder.dw.setText("元");
            holder.czfs.setText(bean.getCzfs());
            holder.bz.setText(bean.getBz());
            holder.czsj1.setText(bean.getCzsj1());
            holder.czsj2.setText(bean.getCzsj2());

            // getSjxj sets both the button and the row style. 上架 shows a red 下架 button and the
            // enabled style; any other value shows a blue 上架 button and the disabled style. The
            // button text is therefore the action a click will send.
            if (bean.getSjxj().equals("上架")) {
                holder.sxJia.setBackgroundResource(R.drawable.btn_red_2_normal);
                holder.sxJia_Txt.setText("下架");
                holder.czzt.setText("下架");
                holder.enableStyle();
            } else {
                holder.sxJia.setBackgroundResource(R.drawable.btn_blue_normal);
                holder.sxJia_Txt.setText("上架");
                holder.czzt.setText("上架");
                holder.disableStyle();
            }
            String czsj3 = bean.getCzsj3();
            String czsj4 = bean.getCzsj4();
            // The row for the third and fourth times appears only when both values are non-empty
            // and the charge mode text, read back from the TextView just set from getCzfs, is
            // 按时收费. The texts are set in both branches, so a recycled row never keeps an earlier
            // item's values.
            if (!czsj3.equals("") && !czsj4.equals("") && holder.czfs.getText().toString().equals("按时收费")) {
                holder.czsj34.setVisibility(View.VISIBLE);
                holder.czsj3.setText(czsj3);
                holder.czsj4.setText(czsj4);
            } else {
                holder.czsj34.setVisibility(View.GONE);
                holder.czsj3.setText(czsj3);
                holder.czsj4.setText(czsj4);
            }

            // Stored last so the holder's listeners act on this item; handleSjxjView uses position
            // to find out whether the row still shows the same bean.
            holder.position = i;
            holder.ck_id = bean.getId();
            return view;
        }

        private class CheKuHolder {
            private LinearLayout cheKuInfoRe;        //除掉禁用部分的根view
            private TextView lin_disable;        //禁用部分

            private TextView address;            //地址
            private TextView garageNo;               //停车场车库号
            private TextView zt;                 //状态
            private TextView sbzt;              //设备状态
            private TextView czfs;
            private TextView bz;               //备注
            private TextView dj;              //单价
            private TextView dw;              //单位
            private ImageView cksl_img;       //车库锁

            private TextView czsj1;
            private TextView czsj2;
            private TextView czsj3;
            private TextView czsj4;
            private LinearLayout czsj34;               //czsj3、czsj4 所在行

            private LinearLayout ed;          //编辑
            private LinearLayout cheKu_ShouRu;          //车库收入
            private LinearLayout delect;       //删除
            private LinearLayout sxJia;        //上下架
            private TextView sxJia_Txt;     //上下架文字
            private ProgressBar sxJia_Pro; //上下架滚动条

            private TextView czzt;        //上下架状态

            /**
             * Stays -1 until the first bind, and handleSjxjView treats a negative value as a row
             * that no longer matches.
             */
            private int position = -1;

            private int ck_id;             //车库id

            /**
             * Bean captured at click time, so the reply can be checked against whatever the holder
             * shows when it returns.
             */
            private CtCheKuBean shelfBean;  //上下架请求对应的车库

            // 车库管理-上下架
            public void setOnClickListener() {

                // Each listener is attached only if its view exists in the inflated layout.
                if (sxJia != null) {
                    sxJia.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The progress bar, the pending background and the disabled state
                            // block a second tap until handleSjxjView runs. txt is the action
                            // shown on the button, e.g. 下架 for an item whose status is 上架.
                            sxJia_Pro.setVisibility(View.VISIBLE);
                            sxJia.setBackgroundResource(R.drawable.shape_my_order_sxjia3);
                            sxJia.setEnabled(false);
                            String txt = sxJia_Txt.getText().toString();
                            // Taken from the list at the current position so that a later recycle
                            // or reload can be detected by comparing references.
                            shelfBean = adapterChekuList.get(position);
                            updateShelfStatus(String.valueOf(ck_id), txt);

                        }
                    });
                }

                // 车库管理-编辑
                if (ed != null) {
                    ed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            // Edit sends the id as a String under CheKuId, while the income button
                            // sends it as an int, which ParkGarageIncomeActivity reads with
                            // getIntExtra.
                            intent.putExtra("CheKuId", String.valueOf(ck_id));
                            intent.setClass(ParkGarageActivity.this, ParkAddGarageActivity.class);
                            startActivityForResult(intent, 0);
                        }
                    });
                }

                // 车库管理-删除
                if (delect != null) {
                    delect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDelDialog(ck_id);
                        }
                    });
                }

                // 车库管理-车库收入
                if (cheKu_ShouRu != null) {
                    cheKu_ShouRu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("CheKuId", ck_id);
                            intent.setClass(ParkGarageActivity.this, ParkGarageIncomeActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            }

            /**
             * Sends the shelf change and restores the button through handleSjxjView on the UI
             * thread. With no network a toast is shown and the button is restored the same way.
             */
            private void updateShelfStatus(String id, final String txt) {
                // txt, the label the button showed when pressed, is passed to Ck_Sjxj together
                // with the id.
                if (NetUtils.isConnected(getApplicationContext())) {
                    Globle_Park.Ck_Sjxj(getApplicationContext(), id, txt, new NormalDataCallbackListener<Object>() {
                        @Override
                        public void onSuccess(String data, Object object) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    handleSjxjView(true);
                                }
                            });
                        }

                        @Override
                        public void onError(@NonNull final String msg) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    handleSjxjView(false);
                                    ToastUtils.showToast(getApplicationContext(), msg);
                                }
                            });
                        }
                    });
                } else {
                    ToastUtils.showNetBreakToast(getApplicationContext());
                    handleSjxjView(false);
                }
            }

            /**
             * Re-enables the button and hides the progress bar before anything else, whatever the
             * outcome.
             */
            private void handleSjxjView(boolean isSuccess) {

                sxJia.setEnabled(true);
                sxJia_Pro.setVisibility(View.INVISIBLE);
                // The row no longer shows shelfBean if position is out of range or a different
                // object now sits at that index, after recycling or a reload. In that case only
                // the bean changes: a success flips 上架 to 下架 and any other value to 上架, and every
                // row is redrawn from the data.
                if (position < 0 || position >= adapterChekuList.size() || adapterChekuList.get(position) != shelfBean) {
                    if (isSuccess) {
                        shelfBean.setSjxj(shelfBean.getSjxj().equals("上架") ? "下架" : "上架");
                    }
                    mAdapter.notifyDataSetChanged();
                    return;
                }
                // Otherwise the row still matches. On success the stored status becomes the label
                // that was sent, e.g. 下架 leads to setSjxj(下架). notifyDataSetChanged then lets
                // getView rebuild the row from it, so that item ends with a blue 上架 button and the
                // disabled style.
                String txt = sxJia_Txt.getText().toString();

                if (isSuccess) {
                    if (txt.equals("上架")) {
                        sxJia.setBackgroundResource(R.drawable.btn_blue_normal);
                        sxJia_Txt.setText("上架");
                        czzt.setText("上架");
                        adapterChekuList.get(position).setSjxj("上架");
                        disableStyle();
                    } else {
                        sxJia.setBackgroundResource(R.drawable.btn_red_2_normal);
                        sxJia_Txt.setText("下架");
                        czzt.setText("下架");
                        adapterChekuList.get(position).setSjxj("下架");
                        enableStyle();
                    }
                    mAdapter.notifyDataSetChanged();

                } else {
                    if (txt.equals("上架")) {
                        sxJia.setBackgroundResource(R.drawable.btn_red_2_normal);

                    } else {
                        sxJia.setBackgroundResource(R.drawable.btn_blue_normal);
                    }
                }
            }

            private void enableStyle() {
                // Restores the normal background, hides the disabled overlay and sets the lock
                // icon; disableStyle changes only the background and the overlay.
                cheKuInfoRe.setBackgroundResource(R.drawable.my_order_item_bg);
                lin_disable.setVisibility(View.GONE);
                cksl_img.setImageResource(R.drawable.my_order_cksl_ico);
            }

            private void disableStyle() {
                cheKuInfoRe.setBackgroundResource(R.drawable.my_order_item_bg1);
                lin_disable.setVisibility(View.VISIBLE);
            }
        }
    }
}
