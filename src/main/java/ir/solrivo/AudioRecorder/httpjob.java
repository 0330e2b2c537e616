/*
 * Carries one HTTP POST through its life. _initialize binds the job to a name and a target and
 * resets every field through class_globals. _poststring stores the link and the UTF-8 body and
 * hands the job to httputils2service. _complete records success, response and error, then raises
 * JobDone on the target. _getstring returns what _complete stored, so it means something only
 * inside or after JobDone.
 */
package ir.solrivo.AudioRecorder;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * One HTTP request. httputils2service sends it off the main thread and hands it back through
 * _complete, which raises JobDone(job) on the target.
 */
public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator
{
    public Common __c = null;
    public String _jobname = "";
    public boolean _success = false;
    public String _errormessage = "";
    public Object _target = null;
    public String _link = "";
    public byte[] _postdata = null;
    public String _response = "";
    public main _main = null;
    public aboutusmodule _aboutusmodule = null;
    public httputils2service _httputils2service = null;

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception
    {
        // Records the sender and always answers SubNotFound; this class dispatches no subs by name
        // itself.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    public String _class_globals() throws Exception
    {
        // class_globals is raised on every _initialize, so re-initialising a job clears the
        // results of a previous request.
        this._jobname = "";
        this._success = false;
        this._errormessage = "";
        this._target = null;
        this._link = "";
        this._postdata = null;
        this._response = "";
        return "";
    }

    public String _initialize(BA ba, String _name, Object _target) throws Exception
    {
        this._innerInitialize(ba);
        this._jobname = _name;
        this._target = _target;
        return "";
    }

    public String _poststring(String _link, String _text) throws Exception
    {
        this._link = _link;
        // A non-null array, even an empty one for "", makes httputils2service send a POST.
        this._postdata = _text.getBytes("UTF8");
        httputils2service._submitjob(this);
        return "";
    }

    public String _getstring() throws Exception
    {
        return this._response;
    }

    /** Called on the main thread when the request has ended. */
    public String _complete(boolean _ok, String _body, String _error) throws Exception
    {
        this._success = _ok;
        this._response = _body;
        this._errormessage = _error;
        // The target's JobDone receives this job as its only argument and reads _success,
        // _response and _errormessage from it.
        Common.CallSubNew2(this.ba, this._target, "JobDone", this);
        return "";
    }

    /**
     * Shared by all instances: the first instance loads it by reflection, and later ones pass it
     * to their BA.
     */
    private static HashMap<String, Method> htSubs = null;

    private void _innerInitialize(BA ba) throws Exception
    {
        // The BA is built once per instance; a second _initialize reuses it and only re-raises
        // class_globals.
        if (this.ba == null)
        {
            this.ba = new BA(ba, this, htSubs, "ir.solrivo.AudioRecorder.httpjob");
            if (htSubs == null)
            {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
        }
        this.ba.raiseEvent2(null, true, "class_globals", false);
    }
}
