/*
 * Shows the logged-in user's messages in a list, optionally filtered by a date picked from a date
 * dialog. onCreateView inflates the layout once and caches it, wires the list and date label,
 * builds a picker that opens on today's date, and makes the first request. getData formats the
 * chosen date, asks User_mode for messages and posts each callback to a main-looper Handler.
 * paddingData then fills or refreshes the adapter and toggles the empty-state layout. The fragment
 * reloads whenever it is shown again, and its host activity must implement
 * OnFragmentInteractionListener.
 */
package com.example.litiangpsw_android.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.litiangpsw_android.adapter.Adapter_Message;
import com.example.litiangpsw_android.bean.MessageBean;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litiangpsw_android.mode.User_mode;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link HomeFragment_Msg.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link HomeFragment_Msg#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment_Msg extends Fragment {

    /**
     * Inflated root view, kept across onCreateView calls so the views and their listeners are
     * built only once.
     */
    private View view;
    private ListView listView;
    private OnFragmentInteractionListener mListener;
    private Adapter_Message adapter_message;
    /**
     * Date the user picked; it stays null until the first pick, and while it is null getData sends
     * an empty date string.
     */
    private Calendar dqDate;


    private TextView txt_QiTaShiJian;
    private DatePickerDialog selectDate;
    /**
     * Created on the main looper before the first getData call, because every User_mode callback
     * posts its UI work through it.
     */
    private Handler handler;

    public HomeFragment_Msg() {
        // Required empty public constructor
    }

    public static HomeFragment_Msg newInstance(String param1, String param2) {
        HomeFragment_Msg fragment = new HomeFragment_Msg();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returning the cached view stops initView, initEvent and getData from running again each
        // time the view is recreated.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home_msg, container, false);

            // initView must run before initEvent, because initEvent attaches listeners to the
            // views that initView looks up.
            initView();
            initEvent();
            handler = new Handler(getActivity().getMainLooper());

            Calendar dj = Calendar.getInstance();

            // Picking a date stores it, updates the label and reloads messages for that day.
            selectDate = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                    // Created on the first pick; later picks overwrite only its year, month and
                    // day.
                    if (dqDate == null){
                        dqDate = Calendar.getInstance();
                    }
                    dqDate.set(Calendar.YEAR, year);
                    dqDate.set(Calendar.MONTH, monthOfYear);
                    dqDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    upDateTimeTxt(dqDate);
                    getData();
                }

            }, dj.get(Calendar.YEAR), dj.get(Calendar.MONTH), dj
                    .get(Calendar.DAY_OF_MONTH));

            getData();

            return view;
        } else {

            return view;
        }
    }

    private void upDateTimeTxt(Calendar c) {
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so month index 2 is shown as 3; the day is not zero
        // padded here, unlike in getData.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        String dataTxt = year + " " + getString(R.string.year) + " " + month
                + " " + getString(R.string.month) + day + " "
                + getString(R.string.day);
        dataTxt += " ";
        txt_QiTaShiJian.setText(dataTxt);
    }

    private void initEvent(){
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                if (adapter_message == null)return;
                absListView.getLastVisiblePosition();
            }

        });

        txt_QiTaShiJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDate.show(getActivity().getFragmentManager(), "date_picker");
            }
        });
    }

    private void initView(){
        listView = view.findViewById(R.id.fragment_home_msg_list);
        txt_QiTaShiJian = view.findViewById(R.id.fragment_home_msg_qtsj);
    }

    /**
     * The first call creates the adapter and attaches it to the list; later calls put the new data
     * into the same adapter and refresh it. The empty-state layout is then shown for a null or
     * empty list and hidden otherwise.
     */
    public void paddingData(ArrayList<MessageBean> list){
        if (adapter_message == null){
            adapter_message = new Adapter_Message(getContext(),list);
            listView.setAdapter(adapter_message);

        }else {
            adapter_message.setDataList(list);
            adapter_message.notifyDataSetChanged();
        }

        if (list == null || list.size() < 1){
            showNoDate();
        }else {
            hintNoDate();
        }
    }

    public void showNoDate(){
        view.findViewById(R.id.fragment_home_msg_jzgdlayout).setVisibility(View.VISIBLE);
    }

    public void hintNoDate(){
        view.findViewById(R.id.fragment_home_msg_jzgdlayout).setVisibility(View.GONE);
    }

    /**
     * Builds the query date, then fetches messages for the stored user and applies the result on
     * the main thread.
     */
    public void getData(){
        String time = "";
        if (dqDate != null){
            int year = dqDate.get(Calendar.YEAR);
            int month = dqDate.get(Calendar.MONTH) + 1;
            int day = dqDate.get(Calendar.DAY_OF_MONTH);
            String month_str = month + "";
            // Month and day are zero padded to two digits, so month index 2 and day 7 give
            // "-03-07", and the string always has the form yyyy-MM-dd.
            if (month < 10){
                month_str = "0" + month_str;
            }
            String day_str = day + "";
            if (day < 10){
                day_str = "0" + day_str;
            }
            time = year + "-" + month_str + "-" + day_str;
        }
        // If no user is stored, the host activity is closed and no request is sent.
        UserBean user = Globle.getUser(getContext());
        if (user == null){
            getActivity().finish();
            return;
        }
        User_mode.getMessage(getActivity(), user.getUserName(), time, new User_mode.onGetMessageListener() {
            @Override
            public void onGetMessage(boolean ok, ArrayList<MessageBean> list, String why) {
                // The callback may run on another thread, so the UI work is posted to the
                // main-looper Handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The result is dropped if the fragment is no longer attached, because
                        // getContext and getString need a host.
                        if (getActivity() == null) return;
                        if (ok){
                            // A successful reply with no list still shows the returned reason, and
                            // paddingData(null) then shows the empty-state layout.
                            if (list == null){
                                LiTianUtil.showToast(getContext(),why,Toast.LENGTH_SHORT);
                                paddingData(list);
                            }else {
                                paddingData(list);
                            }
                        }else {
                            // On failure the list keeps its current contents and only the reason
                            // is shown.
                            LiTianUtil.showToast(getContext(),why,Toast.LENGTH_SHORT);
                        }
                    }
                });
            }

            @Override
            public void netWorkErr() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        LiTianUtil.showToast(getContext(),getString(R.string.networderror),Toast.LENGTH_SHORT);
                    }
                });
            }

            @Override
            public void netConnectTimeOut() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        LiTianUtil.showToast(getContext(),getString(R.string.conntionout),Toast.LENGTH_SHORT);
                    }
                });
            }
        });
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching fails with an exception if the host does not implement the listener, so
        // mListener is non-null for as long as the fragment is attached.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment stops referring to the host after it detaches.
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Messages reload each time the fragment becomes visible again; nothing happens while it
        // is hidden or detached.
        if (getActivity() != null){
            if (!hidden){
                getData();
            }
        }
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
