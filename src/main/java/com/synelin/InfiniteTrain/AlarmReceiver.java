/*
 * Reacts to a broadcast by posting a single notification whose text is chosen from the device's
 * default locale country code. Tapping the notification opens, as an activity, the very intent
 * that carried the broadcast. It is posted under a fixed id, so each new broadcast replaces the
 * notification left by the previous one.
 */
package com.synelin.InfiniteTrain;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.Locale;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
	public void onReceive(Context context, Intent i) {
        // getCountry gives an ISO country code such as "KR"; a code with no branch below, or none
        // at all, keeps the English title and text.
        String country = Locale.getDefault().getCountry();
        String title = "Infinite Train";
        String text = "Choo\u2014 Choo\u2014 Set another new record!";
		
		// Korea is the only branch that also changes the title; every other country keeps the
		// English title.
		if (country.equals("KR")) {
			title = "무한의 기차";
			text = "칙칙폭폭~ 다시 한번 신기록에 도전해보세요!";
		} else if (country.equals("CN")) {
			text = "轰隆轰隆~ 请再挑战一次新纪录吧！";
		} else if (country.equals("TW")) {
			text = "\u561f\u561f~\u50be\u93d8\u50be\u93d8~\u518d\u6b21\u6311\u6230\u65b0\u7d00\u9304\u5427\uff01";
		} else if (country.equals("JP")) {
			text = "シュッシュッポッポッ！もう一度新記録に挑戦してください！";
		} else if (country.equals("FR")) {
			text = "Tchou, tchou, établissez un nouveau record !";
		} else if (country.equals("IT")) {
			text = "Ciuu - Ciuu - Realizzato un altro nuovo record!";
		} else if (country.equals("RU")) {
			text = "Ту-ту! Поставьте еще один рекорд!";
		} else if (country.equals("DE")) {
			text = "Tuff, tuff, setze einen neuen Rekord!";
		} else if (country.equals("ES")) {
			text = "Chu, chu... ¡Establece un nuevo récord!";
		} else if (country.equals("PT")) {
			text = "Choo\u2014 Choo\u2014 Estabeleça outro novo recorde!";
		}

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Wraps the received intent itself, so what a tap opens depends on how the broadcast was
        // sent; FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0 and a
        // matching intent.
        PendingIntent      pi = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
        
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.icon_push_small);
        // Builds the timestamp shown on the notification, not a delivery time: the notification is
        // posted at once. Received at 14:05 on day N, it displays 19:20 of day N+1, with
        // milliseconds left as they were.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // 다음 날 19:20:00
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 19);
        calendar.set(Calendar.MINUTE, 20);
        calendar.set(Calendar.SECOND, 00);
        builder.setTicker(text);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setWhen(calendar.getTimeInMillis());
        // Plays the default sound and vibrates with the default pattern when posted.
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        builder.setContentIntent(pi);
        builder.setAutoCancel(true);

        // Fixed id 0, so a later broadcast overwrites this notification rather than adding a
        // second one.
        nm.notify(0, builder.build());
    }

}
