/*
 * Detects root access on the device in two ways. haveRoot only checks whether an su binary exists
 * at two fixed paths. checkSilentInstall actually runs su on a new thread and reports the outcome
 * to a CheckListener.
 */
package com.jaldara.lib.utils;

import java.io.File;
import java.io.PrintStream;

@Deprecated
public class RootUtils {


    public static boolean haveRoot() {
        boolean result=false;
        try {
            File binSu=new File("/system/bin/su");
            File xbinSu=new File("/system/xbin/su");
            // True if either path exists; any exception thrown by the file check leaves the result
            // false.
            result=binSu.exists()||xbinSu.exists();
        }catch (Throwable ex){
            ex.printStackTrace();
        }
        return result;
    }

    public static void checkSilentInstall(final CheckListener listener) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                PrintStream stream = null;
                Process process = null;
                try {
                    // Starts su, sends "exit" on its stdin and waits for it to end. Exit status 0
                    // calls onSuccess; any other status or any exception calls onError. Both
                    // callbacks run on this background thread, not on the caller's.
                    process = Runtime.getRuntime().exec("su");
                    stream = new PrintStream(process.getOutputStream());
                    stream.println("exit");
                    stream.flush();
                    int result = process.waitFor();
                    if (result == 0) {
                        listener.onSuccess();
                    } else {
                        listener.onError();
                    }
                } catch (Throwable e) {
                    listener.onError();
                    e.printStackTrace();
                } finally {
                    // The stream and process are each released separately, so a failure while
                    // closing the stream still lets the process be destroyed.
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (process != null) {
                        process.destroy();
                    }
                }
            }
        }).start();
    }

    public static interface CheckListener {
        void onSuccess();

        void onError();
    }


}
