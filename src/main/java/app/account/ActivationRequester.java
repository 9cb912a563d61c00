/*
 * Sends the verification code to one of two activation URLs chosen by ROL. On success it saves the
 * returned access token and a user name to the "MySharedPref" preferences, then replaces the
 * current screen with profile. The caller's SweetAlertDialog is hidden on every outcome. The
 * Context must be an Activity, because it is finished after the new screen starts. Failed requests
 * and replies that are not valid JSON only hide the dialog and show a toast.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.profile.profile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationRequester {

    /**
     * Used to reach the preferences, to start profile and to be finished. A Context that is not an
     * Activity would throw ClassCastException at the finish step.
     */
    public final Context context;

    public ActivationRequester(Context _context){
        context = _context;
    }

    /**
     * Assigned only when a successful response arrives, so it stays null until then. Each response
     * reassigns it to the same preferences file.
     */
    public SharedPreferences sharedPrefs = null;

    /**
     * ROL 0 is the registration flow and any other value is treated as login. UserName is stored
     * only for ROL 0, because login takes the name from the server reply.
     */
    public void sendActivation(int ROL, final String UserName, final String code, final SweetAlertDialog dialog) {


        String url;
        if (ROL == 0)
            url = "https://service.example/api/auth/activateRegister";
        else
            url = "https://service.example/api/auth/activateLogin";

        // The body is taken as a raw string and parsed here. A successful reply that is not JSON
        // therefore lands in the JSONException branch rather than the error listener.
        Request jsonObjReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {

                        String respond = (String) response;

                        try {
                            // A response without "access_token", or without "name" on login,
                            // throws JSONException. Nothing is then stored, the dialog is hidden,
                            // the user is told and the screen stays put.
                            JSONObject responsive = new JSONObject(respond);
                            sharedPrefs = context.getSharedPreferences(
                                    "MySharedPref", Context.MODE_PRIVATE);
                            SharedPreferences.Editor sharedPrefsEdit = sharedPrefs.edit();

                            // Registration keeps the name the caller passed in, while login stores
                            // the server's "name" field instead. Both paths leave UserName and
                            // UserToken set.
                            if (ROL == 0) {
                                    String Token = responsive.getString("access_token");
                                    sharedPrefsEdit.putString("UserName", UserName);
                                    sharedPrefsEdit.putString("UserToken", Token);
                            }
                            else{
                                String Token = responsive.getString("access_token");
                                String user = responsive.getString("name");
                                sharedPrefsEdit.putString("UserName", user);
                                sharedPrefsEdit.putString("UserToken", Token);
                            }
                            // The edits are applied before profile starts, so the next screen can
                            // read the token. apply writes to disk asynchronously but updates the
                            // in-memory copy at once.
                            dialog.hide();
                            sharedPrefsEdit.apply();
                            Intent intent = new Intent(context , profile.class);
                            context.startActivity(intent);
                            ((Activity) context).finish();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.hide();
                            Toast.makeText(context, "سرور پاسخ نمی دهد", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every Volley failure, including a timeout after all retries, hides the
                        // dialog and shows the same fixed toast whatever the cause.
                        dialog.hide();
                        Toast.makeText(context, "کد اشتباه است", Toast.LENGTH_SHORT).show();                    }
                }) {

            /**
             * Parameters sent with the request
             */
            @Override
            public Map<String, String> getParams() {
                // The code is sent as a single form field named "code"; StringRequest encodes
                // getParams into the POST body.
                Map<String, String> params = new HashMap<String, String>();
                params.put("code", code);
                return params;
            }
        };

        int socketTimeout = 10000;//10 seconds
        // Two retries with multiplier 2.0 give up to three attempts. Volley adds the current
        // timeout times the multiplier after each failure, so the timeouts are 10 s, then 30 s,
        // then 90 s.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, 2.0F);
        jsonObjReq.setRetryPolicy(policy);
        // A new request queue is created on every call rather than shared.
        Volley.newRequestQueue(context).add(jsonObjReq);
    }
}
