/*
 * Sends a JSON-encoded parameter map as an HTTP POST and turns the reply into callbacks on an
 * object the caller supplies. A caller runs _initialize with the target object and an event
 * prefix, then _executeremotequery with a map and a job name; only the name "CheckUpdate" leads to
 * a request. When the job completes, _jobdone starts ResumableSub_JobDone, a state machine that
 * parses the reply as a JSON array, may pause for message dialogs, and calls either
 * <prefix>_Output with the first object or <prefix>_Error with error details. The BA context is
 * built once per instance and the sub table once per class.
 */
package ir.solrivo.AudioRecorder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.HashMap;

public class internetconnection extends B4AClass.ImplB4AClass implements BA.SubDelegator
{
    public Common __c = null;
    /**
     * The object that receives the result callbacks; _class_globals resets it, so it is only
     * meaningful after _initialize has run.
     */
    public Object _activityforrun = null;
    /**
     * Prefix for the callback names: with "Net", results go to Net_Output and errors go to
     * Net_Error.
     */
    public String _eventforshowresult = "";
    public main _main = null;
    public aboutusmodule _aboutusmodule = null;
    public httputils2service _httputils2service = null;

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception
    {
        // Records the sender, then reports SubNotFound for every name, so no sub is run through
        // this delegate call.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Empty handler for the msgbox_result event; the dialogs in ResumableSub_JobDone wait on that
     * event name through WaitFor rather than handling it here.
     */
    public void _msgbox_result(int i) throws Exception {}

    public String _class_globals() throws Exception
    {
        this._activityforrun = new Object();
        this._eventforshowresult = "";
        return "";
    }

    /**
     * Shows the URL and the error text on separate lines in a dialog titled "Expire".
     */
    public String _expire(String error, String url) throws Exception
    {
        Common.MsgboxAsync(BA.ObjectToCharSequence(url + "\n" + error), BA.ObjectToCharSequence("Expire"), this.ba);
        return "";
    }

    public String _initialize(BA ba, Object callback, String eventName) throws Exception
    {
        // Must come before the two assignments, because _innerInitialize runs class_globals, which
        // would overwrite them with defaults.
        this._innerInitialize(ba);
        this._activityforrun = callback;
        this._eventforshowresult = eventName;
        return "";
    }

    public void _jobdone(httpjob _job) throws Exception
    {
        // Each completed job gets its own state machine instance, starting at state 0 with no
        // resume arguments.
        new ResumableSub_JobDone(this, _job).resume(this.ba, null);
    }

    /**
     * Holds the locals of the job-done routine as fields so they survive while the routine is
     * suspended on a dialog; state records where to continue on the next resume call.
     */
    public static class ResumableSub_JobDone extends BA.ResumableSub
    {
        internetconnection parent;
        httpjob _job;
        List _output = null;
        Map _map = null;
        int _result = 0;

        public ResumableSub_JobDone(internetconnection parent, httpjob _job)
        {
            this.parent = parent;
            this._job = _job;
        }

        @Override
        public void resume(BA ba, Object[] args) throws Exception
        {
            JSONParser _parser = null;

            // Loops until a case returns: state -1 means finished, and states 12 and 20 return
            // while waiting for a dialog to close.
            while (true)
            {
                switch (state)
                {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        break;

                    case 1:
                        // if
                        state = 33;
                        if (_job._success)
                        {
                            state = 3;
                        }
                        else
                        {
                            state = 28;
                        }
                        break;

                    // Only reached on success; the fresh List, parser and Map are filled in by the
                    // later states.
                    case 3:
                        state = 4;
                        _output = new List();
                        _output.Initialize();
                        _parser = new JSONParser();
                        _map = new Map();
                        break;

                    case 4:
                        // select
                        state = 26;
                        // Any job name other than "CheckUpdate" jumps to state 26 and ends the
                        // routine without a callback.
                        switch (BA.switchObjectToInt(_job._jobname, "CheckUpdate"))
                        {
                            case 0:
                                state = 6;
                        }
                        break;

                    case 6:
                        state = 7;
                        _parser.Initialize(_job._getstring());
                        // The reply body must be a JSON array at top level; its elements are read
                        // in state 7.
                        _output = _parser.NextArray();
                        break;

                    case 7:
                        // if
                        state = 25;
                        if (_output.getSize() > 0)
                        {
                            state = 9;
                        }
                        else
                        {
                            // An empty array goes to state 24, which reports the raw reply text as
                            // the error.
                            state = 24;
                        } //end if
                        break;

                    case 9:
                        state = 10;
                        // Only the first element of the array is used, and it must be a JSON
                        // object; any further elements are ignored.
                        _map = (Map) (AbsObjectWrapper.ConvertToWrapper(
                                                new Map(), (Map.MyMap) (_output.Get(
                                                                                (int) (0)))));
                        break;

                    case 10:
                        // if
                        state = 13;
                        // A dialog is shown only when UserPm is present and not the empty string;
                        // otherwise the routine goes straight to the Done check.
                        if (_map.ContainsKey("UserPm") && (_map.Get("UserPm").equals("") == false))
                        {
                            state = 12;
                        } //end if
                        break;

                    case 12:
                        state = 13;
                        Common.MsgboxAsync(BA.ObjectToCharSequence(_map.Get("UserPm")), BA.ObjectToCharSequence(""), ba);
                        Common.WaitFor(
                                "msgbox_result", ba, this, null);
                        // Suspends here; when the dialog closes, resume is called again with the
                        // button result in args, continuing at state 34.
                        this.state = 34;
                        return;

                    case 34:
                        this.state = 13;
                        this._result = (Integer) args[0];
                        ;
                        break;

                    case 13:
                        // if
                        state = 22;
                        // Done must equal the string "1"; any other value, or no Done key, takes
                        // the error path.
                        if (_map.ContainsKey("Done") && (_map.Get("Done").equals("1")))
                        {
                            state = 15;
                        }
                        else
                        {
                            state = 17;
                        }
                        break;

                    case 15:
                        state = 22;
                        // On success the whole first object is passed to <prefix>_Output.
                        Common.CallSubNew2(ba, parent._activityforrun, parent._eventforshowresult + "_Output", _map);
                        break;

                    case 17:
                        // No break: control falls straight into the Error check in state 18.
                        state = 18;

                    case 18:
                        // if
                        state = 21;
                        if (_map.ContainsKey("Error"))
                        {
                            state = 20;
                        } //end if
                        break;

                    case 20:
                        state = 21;
                        // Shows the server's Error text, then waits for the dialog in the same way
                        // as state 12, resuming at state 35.
                        Common.MsgboxAsync(BA.ObjectToCharSequence(_map.Get("Error")), BA.ObjectToCharSequence("خطا"),
                                           ba);
                        Common.WaitFor(
                                "msgbox_result", ba, this, null);
                        this.state = 35;
                        return;

                    case 35:
                        this.state = 21;
                        this._result = (Integer) args[0];
                        ;
                        break;

                    case 21:
                        state = 22;
                        // Reached whether or not an Error dialog was shown, so every non-Done
                        // reply sends ErrorData and the job name to <prefix>_Error.
                        Common.CallSubNew3(ba, parent._activityforrun, parent._eventforshowresult + "_Error", _map.Get(
                                "ErrorData"), _job._jobname);
                        break;

                    case 22:
                        state = 25;
                        break;

                    case 25:
                        state = 26;
                        ;
                        break;

                    case 24:
                        state = 25;
                        // No break: control falls into state 26, which moves directly to the end
                        // state.
                        Common.CallSubNew3(ba, parent._activityforrun, parent._eventforshowresult + "_Error", _job._getstring(),
                                           _job._jobname);

                    case 26:
                        state = 33;
                        ;
                        break;

                    case 28:
                        // No break: a failed job goes straight to the job-name check in state 29.
                        state = 29;

                    case 29:
                        // select
                        state = 32;
                        // Only a failed "CheckUpdate" job is reported; failures of other job names
                        // end silently.
                        switch (BA.switchObjectToInt(_job._jobname, "CheckUpdate"))
                        {
                            case 0:
                                state = 31;
                        }
                        break;

                    case 31:
                        state = 32;
                        // Passes the HTTP job's error message and the job name to <prefix>_Error,
                        // then falls into state 32 and ends.
                        Common.CallSubNew3(ba, parent._activityforrun, parent._eventforshowresult + "_Error", _job._errormessage,
                                           _job._jobname);

                    case 32:
                        state = 33;
                        ;
                        break;

                    case 33:
                        state = -1;
                        ;
                        break;
                    default:
                }
            }
        }
    }

    /**
     * Static, so the sub table loaded by the first instance is shared by every later instance.
     */
    private static HashMap<String, Method> htSubs = null;

    private void _innerInitialize(BA ba)
        throws Exception
    {
        // The BA context is created only once per instance, so repeated _initialize calls reuse
        // it.
        if (this.ba == null)
        {
            this.ba = new BA(ba, this, htSubs,
                             "ir.solrivo.AudioRecorder.internetconnection");
            if (htSubs == null)
            {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }

        }
        // In shell mode class_globals is invoked through reflection; otherwise it is raised as an
        // event on this instance's BA.
        if (BA.isShellModeRuntimeCheck(this.ba))
        {
            this.getClass().getMethod("_class_globals",
                                      ir.solrivo.AudioRecorder.internetconnection.class).invoke(
                                          this,
                                          new Object[] {null});
        }
        else
        {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }

    }

    public String _executeremotequery(Map _params, String _jobname)
        throws Exception
    {
        httpjob _job1 = null;
        JSONParser.JSONGenerator _jsong = null;
        _job1 = new httpjob();
        // This instance is passed as the job's target, which is where the finished job is handed
        // back to _jobdone.
        _job1._initialize(this.ba, _jobname, this);
        _jsong = new JSONParser.JSONGenerator();
        _jsong.Initialize(_params);
        // Unknown job names build the job and the JSON but send nothing, so no _jobdone call
        // follows for them.
        switch (BA.switchObjectToInt(_jobname,
                                     "CheckUpdate"))
        {
            case 0:
                // The parameter map, serialized as JSON text, is posted as the request body.
                _job1._poststring("https://recorder-api.example/AudioRecorder/" +
                                  "PRIVATE_PATH_PLACEHOLDER/CheckUpdate.php", _jsong.ToString());
                ;
                break;
        }
        ;
        return "";
    }
}
