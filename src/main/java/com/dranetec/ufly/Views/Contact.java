/*
 * Shows the contact form and sends its four fields as a POST to the contact URL, with a progress
 * dialog for the length of the request and a toast for the result. The mail button opens an email
 * chooser addressed to the email in the GeneralInfo that ApiDataControler parsed at startup.
 * Helpers for dialing a number and for opening a map directions URL are also defined here.
 */
package com.dranetec.ufly.Views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dranetec.ufly.Controlers.ApiDataControler;
import com.dranetec.ufly.Models.GeneralInfo;
import com.dranetec.ufly.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * Bize Ulaşın Bölümü
 */
public class Contact extends Fragment {
    /**
     * Form fields bound in onCreateView. sendMessage reads their text and the success handler
     * clears them.
     */
    EditText name;
    EditText eposta;
    EditText konu;
    EditText content;
    Button send;

    /**
     * Created in onStart for each send and dismissed in onSuccess or onFailure, so each request
     * shows its own dialog for as long as it runs.
     */
    private ProgressDialog progressdialog;

    public static Contact newInstance() {
        return new Contact();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contact, container, false);

        name = rootView.findViewById(R.id.contact_isim);
        eposta = rootView.findViewById(R.id.contact_email);
        konu = rootView.findViewById(R.id.contact_konu);
        content = rootView.findViewById(R.id.contact_content);
        send = rootView.findViewById(R.id.contact_send_button);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });

        // Read once when the view is created and captured by the listener, so the address used is
        // the one loaded at startup.
        final GeneralInfo generalInfo = ApiDataControler.getInstance().getGeneralInfo();
        LinearLayout mailButton = rootView.findViewById(R.id.email);
        mailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMail(generalInfo.getEmail());
            }
        });
        return rootView;
    }

    /**
     * telefonla arama yapmak
     *
     * @param no telefon no
     */
    public void call(String no) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + no));
        startActivity(callIntent);
    }

    /**
     * mail göndermak
     * @param address mail adresi
     */
    public void sendMail(String address) {
        // The mailto scheme limits the chooser to email apps, and Uri.fromParts encodes the
        // address as the scheme-specific part.
        Intent emailIntent = new Intent(
                Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", address, null));
        startActivity(Intent.createChooser(emailIntent, "Mail Adresimiz : " + address));
    }


    /**
     * haritayı göstermek
     */
    private void googleMap(String coordinates) {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?daddr=" + coordinates));
        startActivity(intent);
    }

    /**
     * Mesaj göndermek
     */
    private void sendMessage() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setUserAgent(getString(R.string.user_agent));
        // RequestParams sends the four values as form fields named name, email, subject and
        // message; an empty field is sent as an empty string.
        RequestParams rp = new RequestParams();
        rp.put("name", name.getText().toString());
        rp.put("email", eposta.getText().toString());
        rp.put("subject", konu.getText().toString());
        rp.put("message", content.getText().toString());

        client.post(getString(R.string.contact_url), rp, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // onStart runs before the request is sent, so the dialog is visible for the whole
                // request.
                progressdialog = new ProgressDialog(getContext());
                progressdialog.setMessage(getString(R.string.sending));
                progressdialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The fields are cleared only once the message is sent, so a failure keeps the
                // typed text.
                name.setText("");
                eposta.setText("");
                konu.setText("");
                content.setText("");
                Toast.makeText(getContext(), R.string.sent, Toast.LENGTH_SHORT).show();
                progressdialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                System.out.println("error = " + error);
                Toast.makeText(getContext(), R.string.connection_error, Toast.LENGTH_SHORT).show();
                // The dialog is dismissed here and in onSuccess, so it closes whichever way the
                // request ends.
                progressdialog.dismiss();
            }
        });
    }


}
