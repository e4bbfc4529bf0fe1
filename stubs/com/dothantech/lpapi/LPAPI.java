// Stand-in for the Dothantech label printer SDK: a printer that finds no device. The printer list is
// empty, a connection attempt ends "disconnected" through the callback (on the main thread), and no job
// can be printed.
package com.dothantech.lpapi;

import android.os.Handler;
import android.os.Looper;

import com.dothantech.printer.IDzPrinter.PrintProgress;
import com.dothantech.printer.IDzPrinter.PrinterAddress;
import com.dothantech.printer.IDzPrinter.PrinterInfo;
import com.dothantech.printer.IDzPrinter.PrinterState;
import com.dothantech.printer.IDzPrinter.ProgressInfo;

import java.util.ArrayList;
import java.util.List;

public class LPAPI {
    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PrinterState state = PrinterState.Disconnected;

    private LPAPI(Callback callback) {
        this.callback = callback;
    }

    public List<PrinterAddress> getAllPrinterAddresses(String filter) {
        return new ArrayList<>();
    }

    /** Starts connecting; the device is never found, so the callback then hears "disconnected". */
    public boolean openPrinterByAddress(final PrinterAddress address) {
        state = PrinterState.Connecting;
        handler.post(() -> {
            state = PrinterState.Disconnected;
            if (callback != null) {
                callback.onStateChange(address, PrinterState.Disconnected);
            }
        });
        return true;
    }

    public PrinterState getPrinterState() {
        return state;
    }

    /** Null: no printer is connected. */
    public PrinterInfo getPrinterInfo() {
        return null;
    }

    public boolean startJob(double width, double height, int orientation) {
        return false;
    }

    public boolean drawText(String text, double x, double y, double width, double height, double fontHeight) {
        return false;
    }

    public boolean commitJob() {
        return false;
    }

    public void quit() {
        handler.removeCallbacksAndMessages(null);
        state = PrinterState.Disconnected;
    }

    public static class Factory {
        public static LPAPI createInstance(Callback callback) {
            return new LPAPI(callback);
        }
    }

    public interface Callback {
        void onStateChange(PrinterAddress address, PrinterState state);

        void onPrinterDiscovery(PrinterAddress address, PrinterInfo info);

        void onProgressInfo(ProgressInfo info, Object data);

        void onPrintProgress(PrinterAddress address, Object jobId, PrintProgress progress, Object data);
    }
}
