/*
 * Posts a registration request (ROL 0) or a login request (any other ROL) carrying the user's
 * phone number. On success it opens CodeSend with the UserName and ROL extras, which SmsCodeReader
 * later reads back. The progress bar is shown at the start and hidden on both success and failure.
 * The Context is cast to Activity and finished after CodeSend starts, so it must be an Activity.
 * Failures show a toast chosen by error type.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.brabemex.brabemex.profile.CodeSend;

import java.util.HashMap;
import java.util.Map;

public class RegistrationRequester {

    /**
     * Used to start CodeSend, to show toasts and to be finished after success.
     */
    public final Context context;

    public RegistrationRequester(Context _context){
        this.context = _context;
    }

    /**
     * userName goes into the request only for ROL 0, but it is always forwarded to CodeSend.
     */
    public void sendRegistration(int ROL,
                                 final String userName,
                                 final String userPhone,
                                 final ProgressBar progressBar) {

        progressBar.setVisibility(View.VISIBLE);

        String url;
        if (ROL == 0)
            url = "https://service.example/api/auth/register";
        else
            url = "https://service.example/api/auth/login";

        // The success body is never read: any reply Volley delivers as a success leads to
        // CodeSend.
        Request jsonObjReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {

                        progressBar.setVisibility(View.GONE);

                        Intent i = new Intent(context, CodeSend.class);
                        i.putExtra("UserName",userName);

                        // Any non-zero ROL is stored as 1 in the extra, which SmsCodeReader reads
                        // back with a default of 0.
                        if (ROL == 0)
                            i.putExtra("ROL",0);
                        else
                            i.putExtra("ROL",1);

                        context.startActivity(i);
                        ((Activity)context).finish();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);

                        String message = null;
                        // Network, auth-failure and timeout errors all show the same connection
                        // message. Each later branch is tried only if no earlier one matched.
                        if (error instanceof NetworkError) {
                            message = "خطا در اتصال به اینترنت";
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                        } else if (error instanceof AuthFailureError) {
                            message = "خطا در اتصال به اینترنت";
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                        } else if (error instanceof TimeoutError) {
                            message = "خطا در اتصال به اینترنت";
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                        } else if (error.networkResponse.statusCode == 500) {
                            if (ROL == 0) {
                                message = "با این شماره تلفن قبلا ثبت نام کرده اید";
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                        } else if (error instanceof ServerError) {
                            message="The server could not be found. Please try again later";
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        }
                    }
                }) {

            /**
             * Parameters sent with the request
             * */
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Login sends only phonenumber, while registration also adds username.
                if (ROL == 0)
                    params.put("username", userName);
                params.put("phonenumber", userPhone);
                return params;
            }
        };
        int socketTimeout = 10000;//10 seconds
        // Three retries with multiplier 2.0 give up to four attempts, with timeouts of 10 s, 30 s,
        // 90 s and 270 s.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                3, 2.0F);
        jsonObjReq.setRetryPolicy(policy);
        // A fresh request queue is created on every call.
        Volley.newRequestQueue(context).add(jsonObjReq);
    }
}
