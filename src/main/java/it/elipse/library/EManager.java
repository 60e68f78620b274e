package it.elipse.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe Manager per la gestione globale
 * @see #handlePermission(Activity, List, AlertDialog, boolean)
 */
public class EManager {

    /**
     * Request code passed to every requestPermissions call here; the activity's
     * onRequestPermissionsResult has to check for this value.
     */
    public static int E_PERMISSION_RESULT_CODE = 92;

    /**
     * Metodo per la gestione delle {@link android.Manifest.permission}.
     * An application can "request" permissions to perform certain operations. For example, if an app needs
     * to use the camera, the app must request permission. This ensures the user would be aware of certain
     * features and data the app may access, and can thus decide whether to grant permission or not.
     *
     * Richiede le {@link android.Manifest.permission} passate, le controlla, e tramite un {@link AlertDialog}
     * chiede all'utente di accettare i permessi o meno. Nel caso in cui i permessi siano già stati accettati,
     * il metodo procede senza creare danni, rispondendo affermativamente.
     *
     *
     * @param activity L'activity richiedente
     * @param permission La permission richiesta
     * @param permissionDialog Il dialog segnaposto (volendo) da popolare per chiedere di concedere la
     *                         permission, da mostrare se così ritenuto necessario dal sistema prima
     *                         di chiedere <b>la seconda volta</b> i permessi.
     *                         Il controllo sulla necessità o meno di mostrare tale dialog è gestito
     *                         tramite {@link ActivityCompat#shouldShowRequestPermissionRationale(Activity, String)}.
     *                         Considerando solo la prima richiesta di permessi, nel caso in cui un dialog
     *                         non sia stato fornito al metodo, quest'ultimo terminerà con un valore <code>false</code>,
     *                         per segnalare l'avvenuta richiesta dei permessi, con conseguente apertura tramite
     *                         system-dialog dei relativi permessi
     * @param forceAlwaysAsk opzione che segnala se forzare o meno la richiesta ogni volta che viene invocato
     *                       il metodo
     * @return {@code true} se tutte le permission in <code>permission</code> sono state accettate
     *          <code>false</code> altrimenti
     */
    @SuppressWarnings("SameParameterValue")
    public static boolean handlePermission(@NonNull final Activity activity,
                                           @NonNull List<String> permission,
                                           final AlertDialog permissionDialog,
                                           boolean forceAlwaysAsk) {
        boolean anyNotGranted = false;
        List<String> permissionsToBeAskedList = new ArrayList<>();
        for (String perm : permission) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                permissionsToBeAskedList.add(perm);
                anyNotGranted = true;
            }
        }

        // Only permissions not yet granted are passed on, so granted ones are never asked again.
        final String[] permissionsToBeAsked = permissionsToBeAskedList.toArray(new String[permissionsToBeAskedList.size()]);

        if (anyNotGranted) {
            //check shouldShowRequest per ogni singola permission richiesta
            boolean shouldShowDialog = false;
            // With forceAlwaysAsk the rationale check is skipped and the system request is always
            // made directly.
            if (!forceAlwaysAsk) {
                for (String perm : permissionsToBeAsked) {
                    // A single permission that needs a rationale is enough to show the dialog for
                    // the whole group.
                    shouldShowDialog = shouldShowDialog || ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
                }
            }
            if (shouldShowDialog) {
                // When a rationale is due but no dialog was given, nothing is requested, and the
                // method still returns false.
                if (permissionDialog != null) {
                    permissionDialog.show();
                    // The dialog is shown first because getButton only returns the button once the
                    // dialog exists; the listener replaces the default click handling with dismiss
                    // plus request.
                    Button button = permissionDialog.getButton(Dialog.BUTTON_POSITIVE);
                    if (button != null) {
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                permissionDialog.dismiss();
                                ActivityCompat.requestPermissions(activity,
                                        permissionsToBeAsked,
                                        E_PERMISSION_RESULT_CODE);
                            }
                        });
                    }
                }
            } else {
                ActivityCompat.requestPermissions(activity,
                        permissionsToBeAsked,
                        E_PERMISSION_RESULT_CODE);
            }
        }
        // False whenever something had to be asked, even if the user grants it later; that outcome
        // only arrives through onRequestPermissionsResult. An empty list returns true.
        return !anyNotGranted;
    }

    public static boolean handlePermission(@NonNull final Activity activity,
                                           @NonNull List<String> permission,
                                           final AlertDialog permissionDialog) {
        // Same as the four-argument form with forceAlwaysAsk set to false.
        return handlePermission(activity, permission, permissionDialog, false);
    }
}
