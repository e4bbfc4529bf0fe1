/*
 * Builds the dialog list that lets the user pick up to 10 employees, grouped by department, with
 * one checkbox per employee. On the first binds the rows are built by hand and every box is added
 * to listCheck. Each box's listener keeps the beans' checked flags within the limit. setbSelectAll
 * marks a pending select-all or clear-all, which the next bind after building applies to every
 * stored box. Departments marked as not shown are hidden and their employees unchecked.
 */
package org.linphone.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.activity.oa.EmployeeLocationActivity;
import org.linphone.beans.oa.EmployeeLocationBean;
import org.linphone.utils.ToastUtils;

/**
 * 员工定位dialog adapter
 */

public class EmployeeLocationDialogAdapter extends RecyclerView.Adapter {

    private EmployeeLocationActivity context;
    private List<EmployeeLocationBean> list;
    /**
     * Every checkbox created so far, across all departments, so a select-all can reach boxes
     * outside the row being bound.
     */
    private List<AppCompatCheckBox> listCheck;
    /**
     * While true, each bind of a shown department adds one checkbox row per employee to that
     * holder's layout; setbFirst(false) switches later binds to the select-all path.
     */
    private boolean bFirst;
    /**
     * Selects all by default; its value only takes effect once bApplySelectAll is set through
     * setbSelectAll.
     */
    private boolean bSelectAll = true;
    private boolean bApplySelectAll;

    public EmployeeLocationDialogAdapter(EmployeeLocationActivity context, List<EmployeeLocationBean> list) {
        this.context = context;
        this.list = list;

        listCheck = new ArrayList<>();
        bFirst = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.employee_location_dialog_recycler_item, parent, false);
        return new ViewHolder1(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder1) {
            ViewHolder1 holder = (ViewHolder1) viewHolder;
            if (list.get(position).isShow()) {
                holder.mTextTitle.setVisibility(View.VISIBLE);
                holder.mLayout.setVisibility(View.VISIBLE);
                if (bFirst) {
                    // The title and boxes are set only in this branch, so later binds rely on the
                    // views built here.
                    holder.mTextTitle.setText(list.get(position).getBmmc());
                    for (final EmployeeLocationBean.YgBean ygBean : list.get(position).getYg()) {
                        LinearLayout linearLayout = new LinearLayout(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER_VERTICAL;
                        linearLayout.setLayoutParams(layoutParams);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        AppCompatCheckBox checkBox = new AppCompatCheckBox(context);
                        checkBox.setLayoutParams(layoutParams1);
                        checkBox.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.grey));
                        checkBox.setText(ygBean.getRealname());
                        // The box starts from the bean's stored state, so earlier choices show up
                        // when the rows are built.
                        checkBox.setChecked(ygBean.isChecked());
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // money counts the employees already checked across every
                                // department and then adds one for the box being toggled. For
                                // example, with 9 checked, ticking a tenth gives 9 + 1 = 10 and is
                                // accepted. With 10 checked, ticking another gives 11, shows the
                                // toast and unticks the box.
                                int money = 0;
                                for (EmployeeLocationBean employeeLocationBean : list) {
                                    for (EmployeeLocationBean.YgBean bean : employeeLocationBean.getYg()) {
                                        if (bean.isChecked()) {
                                            money++;
                                        }
                                    }
                                }
                                money++;

                                if (money > 10) {
                                    if (isChecked) {
                                        ToastUtils.showToast(context.getApplicationContext(), "最多只能选10个");
                                    }
                                    if (!isChecked) {
                                        // Unchecking when the count is already over 10 still
                                        // clears the bean, so the total can always go down.
                                        ygBean.setChecked(false);
                                    } else {
                                        // Unticking the box here fires this listener again with
                                        // isChecked false, and that call clears the bean.
                                        buttonView.setChecked(false);
                                    }
                                } else {
                                    ygBean.setChecked(isChecked);
                                }
                            }
                        });
                        listCheck.add(checkBox);
                        linearLayout.addView(checkBox);
                        holder.mLayout.addView(linearLayout);
                    }
                } else if (bApplySelectAll) {
                    // After the first build, the first bind after a select-all change applies the
                    // flag once to all created boxes; their own listeners still enforce the limit
                    // of 10. Later binds leave each box as the user set it.
                    bApplySelectAll = false;
                    for (AppCompatCheckBox checkBox : listCheck) {
                        if (bSelectAll) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                    }
                }
            } else {
                // Hidden departments have all their employees cleared in the data. Only the beans
                // change here, not any checkboxes already built.
                for (EmployeeLocationBean.YgBean ygBean : list.get(position).getYg()) {
                    ygBean.setChecked(false);
                }
                holder.mTextTitle.setVisibility(View.GONE);
                holder.mLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The new value is applied on the next bind that passes the build step.
     */
    public void setbSelectAll(boolean bSelectAll) {
        this.bSelectAll = bSelectAll;
        bApplySelectAll = true;
    }

    /**
     * Must be set to false once the rows exist, or rebinding keeps adding checkboxes.
     */
    public void setbFirst(boolean bFirst) {
        this.bFirst = bFirst;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the department title and the container that the checkbox rows are added to.
     */
    private class ViewHolder1 extends RecyclerView.ViewHolder {

        TextView mTextTitle;
        LinearLayout mLayout;


        public ViewHolder1 (View view) {
            super(view);
            init(view);
        }

        private void init(View view) {
            mTextTitle = (TextView) view.findViewById(R.id.employee_location_dialog_recycler_item_text_title);
            mLayout = (LinearLayout) view.findViewById(R.id.employee_location_dialog_recycler_item_layout);
        }
    }
}
