/*
 * Copies a fixed list of bundled assets into the Application's destination directory while the
 * object is being constructed, then records the result on the Application. The list holds two
 * fonts, a blank PDF report and two images. Each file goes through copyAssets, which streams it in
 * 1 KB chunks. Any IOException clears bAllCopied, so bAssetsCopy is set and committed only when
 * every file copied.
 */
package com.zaldetia.mycheckup.components;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class AssetsCopyAdapter {
    Context context;
    Application application;

    private ArrayList<String> aStrAssets;
    /**
     * This starts true and can only become false, so one failed file stops the success flag from
     * being written.
     */
    private boolean bAllCopied = true;

    public AssetsCopyAdapter(Context _context, Application _application) {
        context = _context;
        application = _application;
        aStrAssets = new ArrayList<>();

        aStrAssets.add("ChevyB.TTF");
        aStrAssets.add("ChevyM.TTF");
        aStrAssets.add("empty_normal_report.pdf");
        aStrAssets.add("marker.png");
        aStrAssets.add("mycheckup_logo.png");

        for (int i = 0; i < aStrAssets.size(); i++) {
            copyAssets(aStrAssets.get(i));
        }

        if (bAllCopied) {
            application.bAssetsCopy = true;
            application.onCommit();
        }
    }

    public void copyAssets(String _strFileName) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            // The asset name is appended with no separator added here, so
            // strFileSeparatorDestination must already end with one; FileOutputStream overwrites
            // an existing file of the same name.
            String strDestinationPathFull = application.strFileSeparatorDestination +
                _strFileName;
            inputStream = assetManager.open(_strFileName);
            outputStream = new FileOutputStream(strDestinationPathFull);

            byte[] bytBuffer = new byte[1024];
            int read;
            // read returns -1 at end of stream; writing only read bytes keeps a short last chunk
            // from carrying leftover buffer bytes.
            while ((read = inputStream.read(bytBuffer)) != -1) {
                outputStream.write(bytBuffer, 0, read);
            }
            inputStream.close();
            inputStream = null;
            outputStream.flush();
            outputStream.close();
            outputStream = null;
            UserDefine.LOG("[Success] Copy Assets");
        } catch (IOException e) {
            bAllCopied = false;
            e.printStackTrace();
            UserDefine.LOG("[Fail] Copy Assets");
            UserDefine.LOG("[IOException] " + e.toString());
        }
    }
}
