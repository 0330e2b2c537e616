/*
 * Creates a "shared" folder under the internal files directory when initialised and builds content
 * URIs for names in it. _getfileuri only formats the URI; the caller must copy the file into
 * _sharedfolder first, or the provider has nothing to serve.
 */
package ir.solrivo.AudioRecorder;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Shares files with other apps: a file copied into _sharedfolder is served by the provider that
 * the manifest declares, under content://PACKAGE.provider/shared/NAME.
 */
public class fileprovider extends B4AClass.ImplB4AClass
{
    public Common __c = null;
    public String _sharedfolder = "";

    public String _initialize(BA ba) throws Exception
    {
        this.ba = new BA(ba, this, null, "ir.solrivo.AudioRecorder.fileprovider");
        _sharedfolder = new java.io.File(Common.File.getDirInternal(), "shared").getAbsolutePath();
        // mkdirs does nothing when the folder already exists, so initialising again is fine.
        new java.io.File(_sharedfolder).mkdirs();
        return "";
    }

    public Object _getfileuri(String _filename) throws Exception
    {
        // appendPath encodes the name as a single segment, e.g. "a b.m4a" becomes
        // shared/a%20b.m4a.
        return new android.net.Uri.Builder().scheme("content").authority(Common.Application.getPackageName() + ".provider")
                .appendPath("shared").appendPath(_filename).build();
    }
}
