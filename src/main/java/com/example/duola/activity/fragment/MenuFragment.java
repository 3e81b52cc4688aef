/*
 * Builds the side menu: a header showing the signed-in user's name and avatar, plus entries for
 * profile, orders, price list, service phone, about, and a login/logout toggle. onCreateView
 * inflates the layout and binds every entry to this fragment as its click listener. onResume
 * reloads the login state on every resume, so changes made in other screens show up here. onClick
 * routes each tap: profile, orders and logout first check login state and otherwise go through
 * toLogin. The logout confirmation and the call dialog are built once, then reused while the
 * fragment lives.
 */
package com.example.duola.activity.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.duola.Common;
import com.example.duola.R;
import com.example.duola.activity.AboutOurActivity;
import com.example.duola.activity.LoctionActivity;
import com.example.duola.activity.LoginActivity;
import com.example.duola.activity.OrderListActivity;
import com.example.duola.activity.PriceListActivity;
import com.example.duola.activity.UserInfoActivity;
import com.example.duola.utils.Util;
import com.example.duola.view.RoundImageView;
import com.galrario.struct.ProjectApplication;
import com.galrario.struct.image.ImageDisplay;
import com.umeng.analytics.MobclickAgent;

public class MenuFragment extends Fragment implements View.OnClickListener{

    /**
     * These views are public and stay null until initLeftMenuView runs from onCreateView.
     */
    public  RoundImageView head_img;
    public  TextView left_username_tv;
    public  TextView left_userinfo_rl;
    public  TextView left_order_record_rl;
    public  TextView left_price_record_rl;
    public  TextView left_service_phone_rl;
    public  TextView left_about_us_rl;
    public  TextView left_exit_tv;
    /**
     * These three buttons belong to the logout confirmation sheet and are looked up only when that
     * sheet is first built.
     */
    private Button dialog_title_but;
    private Button dialog_message_but;
    private Button dialog_cancle_but;
    /**
     * Null until the first logout tap, then kept and shown again, so the labels passed on later
     * calls are not applied.
     */
    private Dialog dialogForExit;
    private View popViewForExit;
    private View popViewForCall;
    private Dialog dialogForCall;
    /**
     * The call dialog's OK listener reads this field when it is clicked, so each showDialogForCall
     * call can dial a different number through the same cached dialog.
     */
    private String callPhoneNumber;
    private View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view field must be assigned before initLeftMenuView, because every lookup there goes
        // through it.
        view = inflater.inflate(R.layout.layout_menu, null);
        
        initLeftMenuView();
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        // Login state comes from the persisted auto-login flag in ProjectApplication.save, not
        // from the in-memory user fields.
        if(ProjectApplication.save.isLogin(getActivity())){
            left_username_tv.setText(ProjectApplication.save.userName);
            left_exit_tv.setText("注   销");
            left_exit_tv.setTextColor(getActivity().getResources().getColor(R.color.red));
            // The avatar loads from the saved photo URL through the shared cache directory, and
            // head_img_bg is used as the fallback drawable.
            ImageDisplay.display(head_img, ProjectApplication.save.photoUrl,
                    ProjectApplication.CACHE_DIR, R.drawable.head_img_bg);
        }else{
            // The logged-out branch sets only the avatar background and the toggle label and
            // colour; the name text is left as it was.
            head_img.setBackgroundResource(R.drawable.head_img_bg);
            left_exit_tv.setText("登   录");
            left_exit_tv.setTextColor(getActivity().getResources().getColor(R.color.black));
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }
    /**
     * Binds the menu views from the inflated root and registers this fragment as the click
     * listener of each one.
     */
    private void initLeftMenuView(){

        head_img=(RoundImageView) view.findViewById(R.id.namelogo);
        left_username_tv=(TextView) view.findViewById(R.id.name);
        left_userinfo_rl=(TextView) view.findViewById(R.id.information);
        left_order_record_rl=(TextView) view.findViewById(R.id.left_order_record_tv);
        left_price_record_rl=(TextView) view.findViewById(R.id.left_price_record_tv);
        left_service_phone_rl=(TextView) view.findViewById(R.id.left_phone_tv);
        left_about_us_rl=(TextView) view.findViewById(R.id.left_abouts_tv);
        left_exit_tv=(TextView) view.findViewById(R.id.exit);
        
        left_username_tv.setOnClickListener(this);
        left_userinfo_rl.setOnClickListener(this);
        left_order_record_rl.setOnClickListener(this);
        left_price_record_rl.setOnClickListener(this);
        left_service_phone_rl.setOnClickListener(this);
        left_about_us_rl.setOnClickListener(this);
        left_exit_tv.setOnClickListener(this);
      
    }

    @Override
    public void onClick(View v) {

        // This switch also receives clicks from the logout sheet's buttons, because
        // showDialogForOrder registers this fragment on them.
        switch (v.getId()) {
        case R.id.information:
            // The profile and order history screens need a login; when logged out, the tap goes to
            // toLogin instead.
            if(ProjectApplication.save.isLogin(getActivity())){
                Util.openActivityR2L(getActivity(), UserInfoActivity.class);
            }else{
                toLogin();
            }
            break;
        case R.id.left_order_record_tv:
            if(ProjectApplication.save.isLogin(getActivity())){
                Util.openActivityR2L(getActivity(), OrderListActivity.class);
            }else{
                toLogin();
            }
            break;
        // The price list and about screens open whether or not the user is logged in.
        case R.id.left_price_record_tv:
            Util.openActivityR2L(getActivity(), PriceListActivity.class);
            break;
        case R.id.left_abouts_tv:
            Util.openActivityR2L(getActivity(), AboutOurActivity.class);
            break;
        case R.id.left_phone_tv:
            // When logged in, the dialog shows and dials ProjectApplication.serviceTelphone;
            // otherwise it uses the fixed literal. The same string serves as both message and
            // number.
            if(ProjectApplication.save.isLogin(getActivity())){
                showDialogForCall(getActivity(), "客服电话", ProjectApplication.serviceTelphone,
                        ProjectApplication.serviceTelphone);
            }else{
                showDialogForCall(getActivity(), "客服电话", "400-0000-000",
                        "400-0000-000");
            }
            break;
        case R.id.exit:
            // 注销
            if(ProjectApplication.save.isLogin(getActivity())){
                // The arguments are the title, confirm and cancel labels, but the title button is
                // hidden, so only the last two are shown.
                showDialogForOrder("退出", "确认退出", "取消");
            }else{
                toLogin();
            }
            break;
        // Both sheet buttons share this case: only the confirm button logs out, and both dismiss
        // the sheet.
        case R.id.dialog_get_pic_btn_select:
        case R.id.dialog_get_pic_btn_cancel:
            if (v.getId() == R.id.dialog_get_pic_btn_select) {
                // Clears the stored user, the in-memory photo URL, the header and the located
                // city, then sends the user to toLogin.
                ProjectApplication.save.logout(getActivity());
                ProjectApplication.save.photoUrl = "";
                left_username_tv.setText("");
                head_img.setImageResource(R.drawable.head_img_bg);
                ProjectApplication.getInstance().clearLocCity(getActivity());

                toLogin();
                Toast.makeText(getActivity(), "退出登录", Toast.LENGTH_SHORT).show();
            }
            // dialogForExit cannot be null here, because these buttons only exist after
            // showDialogForOrder has built it.
            dialogForExit.dismiss();
            break;
        default:
            break;
        }
    }
    /**
     * If Common.checkcity() returns true, LoginActivity opens directly; otherwise LoctionActivity
     * opens with extra "key" set to "login".
     */
    private void toLogin(){
        if (Common.checkcity()) {
            Util.openActivityR2L(getActivity(), LoginActivity.class);
        } else {
            Util.openActivityR2L(getActivity(), LoctionActivity.class, "key", "login");
        }
    }
    /**
     * Built lazily on first call. The sure and cancle texts are applied only then, and every later
     * call just shows the same dialog.
     */
    private void showDialogForOrder(String title,String sure,String cancle){
        if(dialogForExit==null){
            popViewForExit = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_get_pic_layout, null);
            dialog_title_but = (Button)popViewForExit.findViewById(R.id.dialog_get_pic_btn_start_camera);
            dialog_message_but = (Button)popViewForExit.findViewById(R.id.dialog_get_pic_btn_select);
            dialog_message_but.setOnClickListener(this);
            dialog_cancle_but = (Button)popViewForExit.findViewById(R.id.dialog_get_pic_btn_cancel);
            dialog_cancle_but.setOnClickListener(this);
            
            // The shared layout has three buttons; the first is hidden, leaving confirm and
            // cancel.
            dialog_title_but.setVisibility(View.GONE);
            dialog_message_but.setText(sure);
            dialog_cancle_but.setText(cancle);
            dialogForExit = new Dialog(getActivity(), R.style.CustomDialog);
            dialogForExit.setCanceledOnTouchOutside(true);
            dialogForExit.setContentView(popViewForExit);
            Window window = dialogForExit.getWindow();
            window.setWindowAnimations(R.style.AnimationBottonInBottomOut);
            WindowManager.LayoutParams wml = window.getAttributes();
            // The window is set to full width and content height, anchored to the bottom, with the
            // bottom-in/out animation.
            wml.width = WindowManager.LayoutParams.MATCH_PARENT;
            wml.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wml.gravity = Gravity.BOTTOM;
        }
        dialogForExit.show();
    }
    /**
     * The title and listeners are fixed at first build. The message and the target number are
     * refreshed on every call, before show.
     */
    private void showDialogForCall(final Context context, String pTitle,
            String pMsg, final String phonenumber) {

        if (dialogForCall == null) {
            popViewForCall = LayoutInflater.from(getActivity()).inflate(
                    R.layout.r_okcanceldialogview, null);
            
            ((TextView) popViewForCall.findViewById(R.id.dialog_title))
            .setText(pTitle);
            ((Button) popViewForCall.findViewById(R.id.ok)).setText("呼叫客服");
            ((Button) popViewForCall.findViewById(R.id.cancel))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialogForCall.dismiss();
                        }
                    });
            ((Button) popViewForCall.findViewById(R.id.ok))
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // ACTION_DIAL opens the dialer with the number filled in and places no call.
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context.
                    dialogForCall.dismiss();
                    // A null or empty number skips the intent entirely, and the dialog just
                    // closes.
                    if(!Util.isNullOfString(callPhoneNumber)){
                        Intent intent;
                        try {
                            intent = new Intent(
                                    Intent.ACTION_DIAL, Uri
                                    .parse("tel:" + callPhoneNumber));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
    
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(getActivity(),
                                    "找不到你手机拨打电话程序", Toast.LENGTH_SHORT).show();
                        }  
                      }
                }
            });
            dialogForCall = new Dialog(getActivity(), R.style.CustomDialog);
            dialogForCall.setCanceledOnTouchOutside(true);
            dialogForCall.setContentView(popViewForCall);
            Window window = dialogForCall.getWindow();
            window.setWindowAnimations(R.style.AnimationBottonInBottomOut);
            WindowManager.LayoutParams wml = window.getAttributes();
            wml.width = WindowManager.LayoutParams.MATCH_PARENT;
            wml.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wml.gravity = Gravity.BOTTOM;
        }
        ((TextView) popViewForCall.findViewById(R.id.dialog_message))
        .setText(pMsg);
        // Must be set before show(), so the already-registered OK listener dials this number
        // rather than the previous one.
        callPhoneNumber = phonenumber;
        dialogForCall.show();
    
    }
    /**
     * Unlike showDialogForCall, this builds a new dialog on every call and uses ACTION_CALL, which
     * dials straight away and needs the CALL_PHONE permission.
     */
    protected void showCallDialog(final Context context,String pTitle,String pMessage,final String phonenumber){
         
         final Dialog lDialog = new Dialog(context, R.style.CustomDialog);
         Window window = lDialog.getWindow();
         window.setWindowAnimations(R.style.AnimationBottonInBottomOut);
         WindowManager.LayoutParams wml = window.getAttributes();
         wml.width = WindowManager.LayoutParams.MATCH_PARENT;
         wml.height = WindowManager.LayoutParams.WRAP_CONTENT;
         wml.gravity = Gravity.BOTTOM;
         // requestWindowFeature must come before setContentView, or Android throws an exception.
         lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         lDialog.setContentView(R.layout.r_okcanceldialogview);
         ((TextView) lDialog.findViewById(R.id.dialog_title)).setText(pTitle);
         ((TextView) lDialog.findViewById(R.id.dialog_message)).setText(pMessage);
         ((Button) lDialog.findViewById(R.id.ok)).setText("呼叫客服");
         ((Button) lDialog.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 lDialog.dismiss();
             }
         });

         ((Button) lDialog.findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 lDialog.dismiss();
                 if(!Util.isNullOfString(ProjectApplication.serviceTelphone)){
                     Intent callIntent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + phonenumber));
                     context.startActivity(callIntent);
                 }
             }
         });

         lDialog.show();
     }
}
