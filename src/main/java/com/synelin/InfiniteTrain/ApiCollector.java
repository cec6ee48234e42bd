/*
 * Provides activity helpers through one lazily created shared instance. It shows alert dialogs,
 * either with given text or with a message looked up from a message-type code and a language code
 * passed as decimal strings. It also composes a support e-mail that carries device details, checks
 * whether a package is installed, and launches a package. The lookup overload only picks a string
 * and then passes it to the plain overload, which posts the dialog to the UI thread.
 */
package com.synelin.InfiniteTrain;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;
import java.util.UUID;

public class ApiCollector {

	/**
	 * Created on the first getInstance call and reused afterwards; the class keeps no other state.
	 */
	private static ApiCollector _apiCollector = null;
	
	/**
	 * Message-type codes 0 to 9, compared against the parsed messageType argument of the lookup
	 * overload.
	 */
	final private int TRANSLATE_MESSAGE_NETERROR = 0;
	final private int TRANSLATE_MESSAGE_EXITUSER = 1;
	final private int TRANSLATE_MESSAGE_DISCONNECT = 2;
	final private int TRANSLATE_MESSAGE_INPUTERROR = 3;
	
	final private int TRANSLATE_MESSAGE_PURCHASECOMPLETE = 4;
	final private int TRANSLATE_MESSAGE_PURCHASEFAILED = 5;

	final private int TRANSLATE_MESSAGE_SAVE_COMPLETE = 6;
	final private int TRANSLATE_MESSAGE_SAVE_FAILED = 7;
	final private int TRANSLATE_MESSAGE_EMPTY_DATA = 8;
	final private int TRANSLATE_MESSAGE_LOAD_FAILED = 9;
	
	/**
	 * Language codes 0 to 11; not every message block has a case for each code, and any missing
	 * code takes that block's English default.
	 */
	final private int LANGUAGE_KOREAN = 0;
	final private int LANGUAGE_JAPANESE = 1;
	final private int LANGUAGE_CHINESE_SCH = 2;
	final private int LANGUAGE_CHINESE_TCH = 3;
	final private int LANGUAGE_ENGLISH_US = 4;
	final private int LANGUAGE_ENGLISH_UK = 5;
	final private int LANGUAGE_FRENCH = 6;
	final private int LANGUAGE_ITALIAN = 7;
	final private int LANGUAGE_RUSSIAN = 8;
	final private int LANGUAGE_GERMAN = 9;
	final private int LANGUAGE_SPANISH = 10;
	final private int LANGUAGE_PORTUGAL = 11;
	
	public static ApiCollector getInstance() {
		if (_apiCollector == null) {
			_apiCollector = new ApiCollector();
		}

		return _apiCollector;
	}
	
	/**
	 * Posts the dialog through runOnUiThread, so callers on other threads can use it; the OK
	 * button has no listener and only closes the dialog.
	 */
	public void showMessageBox(final Activity activity, final String message) {
		activity.runOnUiThread(new Runnable() {
	         public void run() {
	        	 AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
	      		
	        	 dialog.setMessage(message);
	        	 dialog.setPositiveButton("OK", null);
	           	 dialog.show();
	         }
		});
	}
	
	/**
	 * Both codes are parsed with Integer.parseInt, so text that is not a decimal number throws
	 * NumberFormatException before any dialog appears. The outer switch picks the message and the
	 * inner switch picks the language. For example, messageType "5" with language "0" selects the
	 * failed-purchase text in Korean. An unknown language gets the English default, and an unknown
	 * message type leaves msg unset, so the dialog shows no text.
	 */
	public void showMessageBox(final Activity activity, String language, String messageType) {
		String msg = "";
		int messageI = Integer.parseInt(messageType);
    	int languageI = Integer.parseInt(language);
    	
    	switch(messageI) {
		case TRANSLATE_MESSAGE_NETERROR:
			switch(languageI) {
			case LANGUAGE_KOREAN:
				msg = "서버와의 연결이 원활하지 않습니다.\n다시 시도해 주세요.";
				break;
			case LANGUAGE_JAPANESE:
				msg = "サーバーとの接続が円滑でありません。\nもう一度お試しください。";
				break;
			case LANGUAGE_CHINESE_SCH:
				msg = "与服务器连接不流畅。\n请重试。";
				break;
			case LANGUAGE_CHINESE_TCH:
				msg = "與伺服器連接不流暢。\n請重試。";
				break;
			case LANGUAGE_FRENCH:
				msg = "Connexion au serveur impossible.\nVeuillez réessayer.";
				break;
			case LANGUAGE_ITALIAN:
				msg = "Non puoi connetterti al server.\nRiprova.";
				break;
			case LANGUAGE_RUSSIAN:
				msg = "Невозможно подключиться к серверу.\nПовторите попытку.";
				break;
			case LANGUAGE_GERMAN:
				msg = "Verbindung zum Server nicht möglich.\nBitte erneut versuchen.";
				break;
			case LANGUAGE_SPANISH:
				msg = "No se puede conectar al servidor.\nPor favor, vuelva a intentarlo más tarde.";
				break;
			case LANGUAGE_PORTUGAL:
				msg = "Não foi possivel conectar-se ao servidor.\nPor favor, tente novamente mais tarde.";
				break;
			// English UK (5) has no case in this block and reaches the default, which carries the
			// same English text.
			case LANGUAGE_ENGLISH_US:
				msg = "Cannot connect to the server.\nPlease try again.";
				break;
			default:
				msg = "Cannot connect to the server.\nPlease try again.";
				break;			
			}
			break;
		case TRANSLATE_MESSAGE_EXITUSER:
			switch(languageI) {
			case LANGUAGE_KOREAN:
				msg = "상대방이 게임을 나갔습니다.";
				break;
			case LANGUAGE_JAPANESE:
				msg = "\u5bfe\u6226\u76f8\u624b\u306f\u30b2\u4e00\u30e0\u3092\u3084\u3081\u307e\u3057\u305f\u3002";
				break;
			case LANGUAGE_CHINESE_SCH:
				msg = "对方已退出游戏";
				break;
			case LANGUAGE_CHINESE_TCH:
				msg = "對方已退出游戲";
				break;
			case LANGUAGE_FRENCH:
				msg = "Votre adversaire a quitté le jeu.";
				break;
			case LANGUAGE_ITALIAN:
				msg = "L'avversario ha abbandonato la partita.";
				break;
			case LANGUAGE_RUSSIAN:
				msg = "Соперник вышел из игры.";
				break;
			case LANGUAGE_GERMAN:
				msg = "Der Gegner hat das Spiel verlassen.";
				break;
			case LANGUAGE_SPANISH:
				msg = "El oponente ha dejado el juego.";
				break;
			case LANGUAGE_PORTUGAL:
				msg = "O oponente deixou o jogo.";
				break;
			case LANGUAGE_ENGLISH_US:
				msg = "Opponent has left the game.";
				break;
			case LANGUAGE_ENGLISH_UK:
				msg = "Opponent has left the game.";
				break;						
			default:
				msg = "Opponent has left the game.";
				break;			
			}
			break;
		case TRANSLATE_MESSAGE_DISCONNECT:
			switch(languageI) {
			case LANGUAGE_KOREAN:
				msg = "연결이 끊어졌습니다.";
				break;
			case LANGUAGE_JAPANESE:
				msg = "通信が切断されました。";
				break;
			case LANGUAGE_CHINESE_SCH:
				msg = "\u4f60\u5df3\u7ecf\u65ad\u5f00\u8fde\u63a5";
				break;
			case LANGUAGE_CHINESE_TCH:
				msg = "\u4f60\u7684\u9023\u7dda\u5df3\u7d93\u4e2d\u65b7";
				break;
			case LANGUAGE_FRENCH:
				msg = "Vous avez été déconnecté.";
				break;
			case LANGUAGE_ITALIAN:
				msg = "Sei stato disconnesso.";
				break;
			case LANGUAGE_RUSSIAN:
				msg = "Соединение был\u041e разорвано.";
				break;
			case LANGUAGE_GERMAN:
				msg = "Ihre Verbindung wurde unterbrochen.";
				break;
			case LANGUAGE_SPANISH:
				msg = "Se te ha desconectado.";
				break;
			case LANGUAGE_PORTUGAL:
				msg = "Você foi desconectado.";
				break;
			case LANGUAGE_ENGLISH_US:
				msg = "You were disconnected.";
				break;
			case LANGUAGE_ENGLISH_UK:
				msg = "You were disconnected.";
				break;						
			default:
				msg = "You were disconnected.";
				break;			
			}
			break;
		case TRANSLATE_MESSAGE_INPUTERROR:
			switch(languageI) {
			case LANGUAGE_KOREAN:
				msg = "20자 이내로 입력해 주세요.";
				break;
			case LANGUAGE_JAPANESE:
				msg = "20字以内で入力してください。";
				break;
			case LANGUAGE_CHINESE_SCH:
				msg = "可设置20字。";
				break;
			case LANGUAGE_CHINESE_TCH:
				msg = "可設置20字。";
				break;
			case LANGUAGE_FRENCH:
				msg = "Doivent contenir 20 lettres maximum.";
				break;
			case LANGUAGE_ITALIAN:
				msg = "Possono essere lunghi 20 lettere.";
				break;
			case LANGUAGE_RUSSIAN:
				msg = "могут включать не более 20 букв.";
				break;
			case LANGUAGE_GERMAN:
				msg = "Bestehen aus bis zu 20 Buchstaben.";
				break;
			case LANGUAGE_SPANISH:
				msg = "Constan de hasta 20 caracteres.";
				break;
			case LANGUAGE_PORTUGAL:
				msg = "Consistir em até 20 caracteres.";
				break;
			case LANGUAGE_ENGLISH_US:
				msg = "Consist of up to 20 letters.";
				break;
			case LANGUAGE_ENGLISH_UK:
				msg = "Consist of up to 20 letters.";
				break;						
			default:
				msg = "Consist of up to 20 letters.";
				break;			
			}
			break;
			
		// Code 4 with any language falls into this block; each language's text is looked up the
		// same way as in the blocks above.
		case TRANSLATE_MESSAGE_PURCHASECOMPLETE:
			switch(languageI) {
			case LANGUAGE_KOREAN:
				msg = "구매가 완료되었습니다.";
				break;
			case LANGUAGE_JAPANESE:
				msg = "購入に成功しました。";
				break;
			case LANGUAGE_CHINESE_SCH:
				msg = "成功购买了";
				break;
			case LANGUAGE_CHINESE_TCH:
				msg = "成功購買了";
				break;
			case LANGUAGE_FRENCH:
				msg = "Compléter l'achat.";
				break;
			case LANGUAGE_ITALIAN:
				msg = "Completare l'acquisto.";
				break;
			case LANGUAGE_RUSSIAN:
				msg = "Завершить покупку.";
				break;
			case LANGUAGE_GERMAN:
				msg = "Füllen Sie den Kauf.";
				break;
			case LANGUAGE_SPANISH:
				msg = "Completa para comprar.";
				break;
			case LANGUAGE_PORTUGAL:
				msg = "Complete a compra.";
				break;
			case LANGUAGE_ENGLISH_US:
				msg = "Complete the purchase.";
				break;
			case LANGUAGE_ENGLISH_UK:
				msg = "Complete the purchase.";
				break;						
			default:
				msg = "Complete the purchase.";
				break;			
			}
			break;
		case TRANSLATE_MESSAGE_PURCHASEFAILED:	
			switch(languageI) {
			case LANGUAGE_KOREAN:
				msg = "결제가 실패하였거나, 취소되었습니다.";
				break;
			case LANGUAGE_JAPANESE:
				msg = "決済に失敗、もしくは取消されました。";
				break;
			case LANGUAGE_CHINESE_SCH:
				msg = "付费失败或者被取消。";
				break;
			case LANGUAGE_CHINESE_TCH:
				msg = "付費失敗或者被取消。";
				break;
			case LANGUAGE_FRENCH:
				msg = "La transaction a échoué ou a été annulée.";
				break;
			case LANGUAGE_ITALIAN:
				msg = "La transazione è fallita o è stata cancellata";
				break;
			case LANGUAGE_RUSSIAN:
				msg = "Транзакция не удалась или была отменена.";
				break;
			case LANGUAGE_GERMAN:
				msg = "Die Transaktion ist fehlgeschlagen oder wurde abgebrochen.";
				break;
			case LANGUAGE_SPANISH:
				msg = "La operación ha fallado o se ha cancelado.";
				break;
			case LANGUAGE_PORTUGAL:
				msg = "A transação falhou ou foi cancelada.";
				break;
			case LANGUAGE_ENGLISH_US:
				msg = "The transaction has failed or has been cancelled.";
				break;
			case LANGUAGE_ENGLISH_UK:
				msg = "The transaction has failed or has been cancelled.";
				break;						
			default:
				msg = "The transaction has failed or has been cancelled.";
				break;			
			}
			break;
			
		// The save and load messages (codes 6 to 9) have only Korean and a default, so Japanese
		// (1), for example, gets the English text.
		case TRANSLATE_MESSAGE_SAVE_COMPLETE:
			switch(languageI) {
			case LANGUAGE_KOREAN:
				msg = "저장 완료";
				break;
			default:
				msg = "Save Complete";
				break;
			}
			break;
			
		case TRANSLATE_MESSAGE_SAVE_FAILED:
			switch(languageI) {
			case LANGUAGE_KOREAN:
				msg = "저장 실패";
				break;
			default:
				msg = "Save Failed";
				break;
			}
			break;
			
		case TRANSLATE_MESSAGE_EMPTY_DATA:
			switch(languageI) {
			case LANGUAGE_KOREAN:
				msg = "저장 데이터가 없습니다.";
				break;
			default:
				msg = "Empty Data";
				break;
			}
			break;
			
		case TRANSLATE_MESSAGE_LOAD_FAILED:
			switch(languageI) {
			case LANGUAGE_KOREAN:
				msg = "불러오기 실패";
				break;
			default:
				msg = "Load Failed";
				break;
			}
			break;
		}
		
		// Passes the chosen text to the plain overload, so the lookup path also shows its dialog
		// on the UI thread.
		showMessageBox(activity, msg);
	}
	
	/**
	 * Fills a plain-text ACTION_SEND intent with a subject that ends in the app's versionName, and
	 * a body of two blank lines followed by the device model and Android release. The blank lines
	 * leave room for the user's own text.
	 */
	public void sendEMail(Activity activity) {
		String uuid = System.currentTimeMillis() + "_" + UUID.randomUUID().toString().replaceAll("-", "");
        String version = "";
        String model = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        
        try {
            // If the lookup of this app's own package fails, the stack trace is printed and the
            // subject ends with an empty version.
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    	
    	// 이메일로 보내기
		String title = "무한의 기차 문의 ver" + version;
		String text = "";
		text += "\n\n";
		text += "Model : " + model + "\n";
		text += "OsVersion : " + osVersion + "\n";
		
		// EXTRA_EMAIL takes an array of recipient addresses, not a single string.
		String[] tos = {"help@mail.example"};
    		
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, tos);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        emailIntent.putExtra(Intent.EXTRA_TEXT, text);

        // Started directly from the given activity without a chooser, so the system resolves which
        // app handles the send.
        activity.startActivity(emailIntent);
	}
	
	/**
	 * Scans the installed package list and stops at the first case-insensitive name match. Returns
	 * false when no entry matches, including when the list is empty.
	 */
	public boolean getIsInstallApplication(Activity activity, String packageName) {
		List<PackageInfo> list = activity.getPackageManager().getInstalledPackages(0);

		boolean isInstalled = false;
		for (PackageInfo packageInfo : list) {
			if (packageInfo.packageName.equalsIgnoreCase(packageName)) {
				isInstalled = true;
				break;
			}
		}

		return isInstalled;
	}
	
	/**
	 * The package must be installed and must have a launch activity, because
	 * getLaunchIntentForPackage returns null otherwise and the next line dereferences the result.
	 * FLAG_ACTIVITY_NEW_TASK starts the other app in a task of its own.
	 */
	public void executeApplication(Activity activity, String packageName) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}	
}
