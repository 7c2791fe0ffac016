package com.zsxf.framework.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.request.RequestLogin;

import okhttp3.Call;

/**
 * Sign-in stand-in for the maker's login page: an account field and a button; logs in through
 * RequestLogin and returns the token under the extra that "resultKey" names.
 */
public class LoginBaseActivity extends Activity {
    public EditText account;
    public Button login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        account = new EditText(this);
        account.setHint("账号");
        login = new Button(this);
        login.setText("登录");
        root.addView(account);
        root.addView(login);
        setContentView(root);
        login.setOnClickListener(v -> login());
    }

    private void login() {
        ReqLoginBean req = new ReqLoginBean();
        req.setAppId(getIntent().getStringExtra("myAppId"));
        req.setAccountType("1");
        req.setLoginAccount(account.getText().toString());
        req.setNickName(account.getText().toString());
        RequestLogin.login(req, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(LoginBaseActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                String json = ResponseBaseUtils.getRealResponse(response);
                RespLoginBean resp = new Gson().fromJson(json, RespLoginBean.class);
                if (!ResponseBaseUtils.isSuccess(json)) {
                    Toast.makeText(LoginBaseActivity.this, resp == null ? "登录失败" : resp.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                String key = getIntent().getStringExtra("resultKey");
                setResult(RESULT_OK, new Intent().putExtra(key == null ? "resultKey" : key, resp.getData()));
                finish();
            }
        });
    }
}
