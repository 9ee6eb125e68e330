/*
 * Waits for a device on the network to announce its address by UDP multicast, then either shows
 * that device's welcome image or moves straight to MainActivity. onCreate clears the
 * isConnectedUdp session entry and, when the service check passes, first fetches parameter "3" so
 * the multicast address, port and timeout are stored in the session; otherwise it listens with
 * stored values or Constants defaults. checkUdpConnection runs on a worker thread and posts every
 * view change back with runOnUiThread. A tap on the welcome screen opens MainActivity.
 */
package com.draberex.player.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.common.hash.HashCode;
import com.google.common.hash.Hashing;
import com.google.common.net.InetAddresses;
import com.draberex.player.R;
import com.draberex.player.helper.Constants;
import com.draberex.player.helper.Utility;
import com.draberex.player.model.Parameter;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadingActivity extends BaseActivity {
  private static final String TAG = "LoadingActivity";
  @BindView(R.id.satelitConstraintLayout)
  ConstraintLayout satelitConstraintLayout;
  @BindView(R.id.welcomeConstraintLayout)
  ConstraintLayout welcomeConstraintLayout;
  @BindView(R.id.welcomeImageView)
  ImageView welcomeImageView;
  @BindView(R.id.satelitImageView)
  ImageView satelitImageView;

  /**
   * Held while listening so the Wi-Fi stack passes multicast packets; released only when no device
   * was found.
   */
  WifiManager.MulticastLock lock;

  @OnClick(R.id.welcomeConstraintLayout)
  public void welcomeConstraintLayoutClick() {
    startActivity(new Intent(this, MainActivity.class));
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_loading);
    ButterKnife.bind(this);
    Glide.with(this).load(R.drawable.satelit).into(satelitImageView);
    sessionManager.remove("isConnectedUdp");

    // The service address can be overridden by a system property.
    if (Utility.isConnectedToServer(System.getProperty("player.tv.service.url", "https://tv-service.example"))) {
      getUdpConfig();
    } else {
      checkUdpConnection();
    }
  }

  private void getUdpConfig() {
    apiYouTv.getParameterById("3").enqueue(new Callback<Parameter>() {
      @Override
      public void onResponse(Call<Parameter> call, Response<Parameter> response) {
        Parameter parameter = response.body();
        if (parameter != null) {
          // The value is split as address:port:timeout, and the three parts are stored as strings
          // for checkUdpConnection to parse.
          String[] strings = parameter.getParameterValue().split(":");
          sessionManager.putString("udpIpAddress", strings[0]);
          sessionManager.putString("udpPort", strings[1]);
          sessionManager.putString("udpTimeOut", strings[2]);
        }
        // Without the parameter the listener keeps the session's values or the defaults.
        checkUdpConnection();
      }

      @Override
      public void onFailure(Call<Parameter> call, Throwable t) {
        call.cancel();
        checkUdpConnection();
      }
    });
  }

  private void checkUdpConnection() {
    // onCreate and, on Android, Retrofit callbacks run on the main thread, so the blocking socket
    // work is restarted on a new thread and this call returns at once.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      new Thread() {
        @Override
        public void run() {
          checkUdpConnection();
        }
      }.start();
      return;
    }

    runOnUiThread(() -> satelitConstraintLayout.setVisibility(View.VISIBLE));
    WifiManager wifi = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    if (wifi != null) {
      lock = wifi.createMulticastLock("YouTV-MulticastLock");
      lock.acquire();
    }

    byte[] data = new byte[256];
    MulticastSocket multicastSocket = null;
    InetAddress inetAddress = null;
    boolean isConnected = false;
    try {
      inetAddress = InetAddress.getByName(Objects.toString(sessionManager.retrieve("udpIpAddress"), Constants.UDP_IP_ADDRESS));
      multicastSocket = new MulticastSocket(Integer.parseInt(Objects.toString(sessionManager.retrieve("udpPort"), "" + Constants.UDP_PORT)));
      // The timeout is in milliseconds and serves as both the per-receive socket timeout and the
      // loop's time budget; a receive that times out throws into the empty IOException catch,
      // ending the search as a failure.
      int timeOut = Integer.parseInt(Objects.toString(sessionManager.retrieve("udpTimeOut"), "" + Constants.UDP_TIMEOUT));
      multicastSocket.joinGroup(inetAddress);
      long startTimeMS = SystemClock.elapsedRealtime();
      do {
        DatagramPacket packet = new DatagramPacket(data, data.length);
        multicastSocket.setSoTimeout(timeOut);
        multicastSocket.receive(packet);
        // The expected payload is an address, a bar, then a hex checksum of that address.
        String inputLine = new String(data, 0, packet.getLength());
        if (inputLine.contains("|")) {
          // The limit keeps an empty checksum after the separator, so such a packet is refused.
          String strings[] = inputLine.split("\\|", -1);
          // The unsigned CRC32C value written as a big-endian long gives 16 hex digits whose first
          // eight are zeros; removing that run leaves the eight-digit checksum to compare
          // case-insensitively.
          ByteBuffer buffer = ByteBuffer.wrap(new byte[8]).order(ByteOrder.BIG_ENDIAN);
          buffer.putLong(Hashing.crc32c().hashString(strings[0], StandardCharsets.UTF_8).padToLong());
          HashCode hashCode = HashCode.fromBytes(buffer.array());

          // Accept the announced address only if its CRC32C checksum matches
          if (hashCode.toString().replace("00000000", "").toUpperCase().trim().equalsIgnoreCase(strings[1].trim()) &&
              InetAddresses.isInetAddress(strings[0].trim())) {
            isConnected = true;
            sessionManager.putString("stbIpAddress", strings[0].trim());
            break;
          }
        }
      } while (SystemClock.elapsedRealtime() - startTimeMS <= timeOut);
    } catch (IOException e) {
    } finally {
      // The group is left and the socket closed whether a packet matched, the time ran out or an
      // exception ended the loop.
      try {
        if (inetAddress != null && multicastSocket != null) {
          multicastSocket.leaveGroup(inetAddress);
        }
      } catch (IOException e) {
      } finally {
        if (multicastSocket != null) {
          multicastSocket.close();
        }
      }

      if (!isConnected) {
        if (lock != null) {
          if (lock.isHeld()) {
            lock.release();
          }
        }
        runOnUiThread(() -> {
          startActivity(new Intent(this, MainActivity.class));
          finish();
        });
      } else {
        // On success the multicast lock stays held, and the stored stbIpAddress is what
        // showWelcomeMessage uses.
        sessionManager.connectedUdp();
        runOnUiThread(() -> showWelcomeMessage());
      }
    }
  }

  void showWelcomeMessage() {
    // Requests welcome.gif over plain HTTP from the found device on port 2000; if that fails,
    // Glide shows the satelit drawable instead.
    String url = "http://" + sessionManager.retrieve("stbIpAddress") + ":2000/welcome.gif";
    Glide.with(this).load(url).error(R.drawable.satelit).into(welcomeImageView);
    welcomeConstraintLayout.setVisibility(View.VISIBLE);
    satelitConstraintLayout.setVisibility(View.GONE);
  }
}
