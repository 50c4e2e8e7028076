/*
 * Runs the home screen: a two-page ViewPager of fragments switched by bottom tabs, a header that
 * shows either a login icon or the account name, a scan tab, and a Baidu location request. The
 * header follows isLoginStatus. ininlayout seeds it from MyApplication.ticket and accountName, and
 * the login popup and the logout dialog change it later. Scanned text reaches handleDecode. Web
 * addresses open in a viewer. Other text either goes to handler2 as message 3, which starts
 * DeliveryActivity, or waits in codeString until the login popup reports success. Back ends the
 * process only when pressed twice within 800 ms.
 */
package com.bravenix.wwwwyb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.adapter.MainPagerAdapter;
import com.bravenix.wwwwyb.dialog.AlertDialogs;
import com.bravenix.wwwwyb.fragment.FirstPageFragment;
import com.bravenix.wwwwyb.fragment.SheQuFragment;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.popupwindow.LoginPopupWindow;
import com.bravenix.wwwwyb.popupwindow.SelectPicPopupWindow;
import com.bravenix.wwwwyb.store.UserStore;
import com.google.zxing.Result;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private MainPagerAdapter adapter;
    private AlertDialogs alertDialogs;
    /**
     * Holds only the first two tab layouts; the scan tab is never put in this array, so
     * onClickIndex never changes its selected state.
     */
    private LinearLayout[] bottom_menu;
    /**
     * Scanned text that arrived while logged out; getLoginSuccess forwards it as message 3 and
     * then clears it.
     */
    private String codeString;
    /**
     * Time in ms of the last Back press that showed the exit toast; 0 until the first one.
     */
    long firstTime;
    /**
     * Target of message 3 from handleDecode and getLoginSuccess; handleDecode treats null as not
     * ready and holds the code instead.
     */
    Handler handler2;
    LocationClient locationClient;
    private ViewPager mViewPager;
    SelectPicPopupWindow menuWindow;
    private TextView re_getout;
    private ImageView te_login;
    private ImageView te_more;
    private TextView te_title;
    private LinearLayout tv_tab_menu0;
    private LinearLayout tv_tab_menu1;
    private LinearLayout tv_tab_menu2;
    private UserStore userStore;
    /**
     * Decides which header widget onClickIndex shows for tabs 0 and 1, and is set by login and
     * logout.
     */
    private boolean isLoginStatus = false;
    BDLocationListener myListener = new MyLocationListener();
    /**
     * Interval in ms passed to setScanSpan in initLocation.
     */
    int UPDATE_TIME = 5000;

    @Override
    public void ininlayout() {
        this.mViewPager = (ViewPager) findViewById(R.id.viewPager);
        this.tv_tab_menu0 = (LinearLayout) findViewById(R.id.tv_tab_menu0);
        this.tv_tab_menu1 = (LinearLayout) findViewById(R.id.tv_tab_menu1);
        this.tv_tab_menu2 = (LinearLayout) findViewById(R.id.tv_tab_menu2);
        this.bottom_menu = new LinearLayout[2];
        this.bottom_menu[0] = this.tv_tab_menu0;
        this.bottom_menu[1] = this.tv_tab_menu1;
        this.adapter = new MainPagerAdapter(getSupportFragmentManager());
        this.adapter.add(new FirstPageFragment());
        this.adapter.add(new SheQuFragment());
        this.userStore = new UserStore(this);
        // The offscreen limit equals the adapter's page count, so neither fragment is torn down
        // when the user switches tabs.
        this.mViewPager.setOffscreenPageLimit(this.adapter.getCount());
        this.mViewPager.setAdapter(this.adapter);
        // Tab 0 is marked selected to match the page shown first; later tab changes go through
        // onClickIndex.
        this.bottom_menu[0].setSelected(true);
        this.mViewPager.setCurrentItem(0, true);
        this.tv_tab_menu0.setOnClickListener(new BottomOnclick(0));
        this.tv_tab_menu1.setOnClickListener(new BottomOnclick(1));
        // The scan tab goes to onClick rather than BottomOnclick because it opens another activity
        // instead of a pager page.
        this.tv_tab_menu2.setOnClickListener(this);
        this.te_title = (TextView) findViewById(R.id.te_title);
        this.re_getout = (TextView) findViewById(R.id.re_getout);
        this.te_login = (ImageView) findViewById(R.id.te_login);
        this.te_more = (ImageView) findViewById(R.id.te_more);
        this.te_login.setOnClickListener(this);
        this.te_more.setOnClickListener(this);
        initLocation();
        // Message 3 from handleDecode carries a scanned parcel number: open the parcel list on it.
        setHandler2(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 3) {
                    Intent intent = new Intent(MainActivity.this, DeliveryActivity.class);
                    intent.putExtra("code", (String) msg.obj);
                    startActivity(intent);
                }
            }
        });
        String ticket = MyApplication.ticket;
        String accountName = MyApplication.accountName;
        // Login counts only if both the ticket and the account name are non-null and non-empty.
        // Otherwise the layout keeps its default header.
        if (ticket != null && !ticket.equals("") && accountName != null && !accountName.equals("")) {
            this.isLoginStatus = true;
            // re_getout shows the account name while logged in, and te_login is hidden at the same
            // time.
            this.re_getout.setVisibility(View.VISIBLE);
            this.re_getout.setText(accountName);
            this.te_login.setVisibility(View.GONE);
        }
    }

    /**
     * setScanSpan(UPDATE_TIME) asks for a fix every 5000 ms. The listener stops the client on its
     * first callback, so each start delivers one result.
     */
    private void initLocation() {
        this.locationClient = new LocationClient(this);
        this.locationClient.registerLocationListener(this.myListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setAddrType("all");
        option.disableCache(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setScanSpan(UPDATE_TIME);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        this.locationClient.setLocOption(option);
        this.locationClient.start();
    }

    class BottomOnclick implements View.OnClickListener {
        private int index;

        private BottomOnclick(int _index) {
            this.index = _index;
        }

        @Override
        public void onClick(View v) {
            MainActivity.this.onClickIndex(this.index);
        }
    }

    /**
     * Sets the header for the chosen tab, switches the pager without animation, then marks only
     * the matching bottom_menu entry as selected. For 0 and 1 the header shows re_getout when
     * logged in and te_login otherwise; any other index hides all three header widgets. Example:
     * index 1 while logged out sets the community title, shows te_login, moves to page 1 and
     * selects tv_tab_menu1 alone.
     */
    private void onClickIndex(int index) {
        if (index == 0) {
            this.te_title.setText("首页");
            this.te_more.setVisibility(View.VISIBLE);
            if (this.isLoginStatus) {
                this.re_getout.setVisibility(View.VISIBLE);
                this.te_login.setVisibility(View.GONE);
            } else {
                this.re_getout.setVisibility(View.GONE);
                this.te_login.setVisibility(View.VISIBLE);
            }
        } else if (index == 1) {
            this.te_title.setText("智慧社区");
            this.te_more.setVisibility(View.VISIBLE);
            if (this.isLoginStatus) {
                this.re_getout.setVisibility(View.VISIBLE);
                this.te_login.setVisibility(View.GONE);
            } else {
                this.re_getout.setVisibility(View.GONE);
                this.te_login.setVisibility(View.VISIBLE);
            }
        } else {
            this.te_title.setText("扫一扫");
            this.te_login.setVisibility(View.GONE);
            this.te_more.setVisibility(View.GONE);
            this.re_getout.setVisibility(View.GONE);
        }
        this.mViewPager.setCurrentItem(index, false);
        for (int i = 0; i < this.bottom_menu.length; i++) {
            if (index == i) {
                this.bottom_menu[i].setSelected(true);
            } else {
                this.bottom_menu[i].setSelected(false);
            }
        }
    }

    @Override
    public int getConentLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.te_more:
                // A new popup is built on each tap, with callbacks for settings, about and logout.
                this.menuWindow = new SelectPicPopupWindow(this);
                this.menuWindow.setOnclickItems(new SelectPicPopupWindow.OnclickItems() {
                    @Override
                    public void shezhi() {
                        Intent intent = new Intent(MainActivity.this, SetUpActivity.class);
                        MainActivity.this.startActivity(intent);
                    }

                    @Override
                    public void guanyu() {
                        Intent intent = new Intent(MainActivity.this, AboutUsActivity.class);
                        MainActivity.this.startActivity(intent);
                    }

                    @Override
                    public void getout() {
                        // Logout asks for confirmation first; nagative leaves everything as it
                        // was.
                        MainActivity.this.alertDialogs = new AlertDialogs(MainActivity.this, "确定退出登录吗？", "温馨提示", R.style.FullDialog);
                        MainActivity.this.alertDialogs.show();
                        MainActivity.this.alertDialogs.setAlterListener(new InterFaces.OnAlterListener() {
                            @Override
                            public void nagative() {
                            }

                            @Override
                            public void positive() {
                                // Clears the ticket in memory and in UserStore, so handleDecode
                                // sends later non-web scans to the login popup. re_getout keeps
                                // its account text but is hidden.
                                MyApplication.ticket = null;
                                MainActivity.this.userStore.putString("ticket", "");
                                MainActivity.this.userStore.commit();
                                MainActivity.this.isLoginStatus = false;
                                MainActivity.this.re_getout.setVisibility(View.GONE);
                                MainActivity.this.te_login.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
                // The menu sits 10 px in from the right edge and 230 px down from the top.
                this.menuWindow.showAtLocation((View) findViewById(R.id.te_more), Gravity.TOP | Gravity.RIGHT, 10, 230);
                return;
            case R.id.te_login:
                openLoginWindow();
                return;
            case R.id.tv_tab_menu2:
                Intent intent = new Intent(this, OpenErWeiMaActivity.class);
                intent.putExtra("isComeFromMainActivity", true);
                startActivity(intent);
                return;
            default:
                return;
        }
    }

    /**
     * Shows a new LoginPopupWindow in the centre of the screen. On success it switches the header
     * to the account name and forwards any code held in codeString to handler2 as message 3, which
     * opens DeliveryActivity.
     */
    public void openLoginWindow() {
        LoginPopupWindow loginPopupWindow = new LoginPopupWindow(this);
        // te_login only supplies the window to attach to.
        loginPopupWindow.showAtLocation(this.te_login, Gravity.CENTER, 0, 0);
        loginPopupWindow.setInterOnClickItem(new LoginPopupWindow.InterOnClickItem() {
            @Override
            public void getLoginSuccess() {
                MainActivity.this.isLoginStatus = true;
                MainActivity.this.re_getout.setText(MyApplication.accountName);
                MainActivity.this.re_getout.setVisibility(View.VISIBLE);
                MainActivity.this.te_login.setVisibility(View.GONE);
                // Hand over a code scanned before login
                if (MainActivity.this.codeString != null && !MainActivity.this.codeString.equals("")) {
                    Message message = new Message();
                    message.obj = MainActivity.this.codeString;
                    message.what = 3;
                    // codeString is cleared after sending so the same code is not delivered again
                    // on a later login.
                    MainActivity.this.handler2.sendMessage(message);
                    MainActivity.this.codeString = null;
                }
            }
        });
    }

    // Back must be pressed twice within 800 ms to exit
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // firstTime starts at 0, so the first press always takes the toast path and records its
        // time.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // Example: presses at 10000 and 10500 ms differ by 500, so the second one exits.
            // Presses at 10000 and 11000 ms differ by 1000, so the toast shows again and the 800
            // ms window restarts from 11000.
            if (secondTime - this.firstTime > 800) {
                Toast.makeText(this, "连续按两次退出程序...", Toast.LENGTH_SHORT).show();
                this.firstTime = secondTime;
                return true;
            }
            // Calls MyApplication.finishAllActivity and then ends the process with System.exit(0),
            // so the super call below is never reached for a second Back press.
            MyApplication.finishAllActivity();
            System.exit(0);
        }
        // Keys other than Back, and do not fall here, keep the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends an empty message with what = 2 to the current handler2. The handler that ininlayout
     * installs acts only on 3, so any effect depends on a handler given later through setHandler2.
     */
    public void drawViewfinder() {
        this.handler2.sendEmptyMessage(2);
    }

    /**
     * Replaces the handler that handleDecode, getLoginSuccess and drawViewfinder send to.
     */
    public void setHandler2(Handler handler2) {
        this.handler2 = handler2;
    }

    /**
     * Empty or null text is ignored. Text that starts with http:// or https:// opens in a viewer
     * via ACTION_VIEW. Other text needs a non-empty ticket and a registered handler. Without both,
     * the text is held in codeString and the login popup opens.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        String resultString = rawResult.getText();
        if (resultString != null && !resultString.equals("")) {
            if (resultString.startsWith("http://") || resultString.startsWith("https://")) {
                Uri uri = Uri.parse(resultString);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            } else if (MyApplication.ticket == null || MyApplication.ticket.equals("") || this.handler2 == null) {
                this.codeString = resultString;
                openLoginWindow();
            } else {
                // Logged in with a handler present: the text goes straight to DeliveryActivity
                // through message 3.
                Message message = new Message();
                message.obj = resultString;
                message.what = 3;
                this.handler2.sendMessage(message);
            }
        }
    }

    /**
     * Stops the client first so no further fixes arrive, then stores latitude and longitude in
     * MyApplication only when the fix came with a non-empty location description. A fix without
     * one leaves the earlier lat and lng as they were, and nothing in this class starts the client
     * again.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            MainActivity.this.locationClient.stop();
            String locationString = location.getLocationDescribe();
            if (locationString != null && !locationString.equals("")) {
                MyApplication.lat = location.getLatitude();
                MyApplication.lng = location.getLongitude();
            }
        }
    }
}
