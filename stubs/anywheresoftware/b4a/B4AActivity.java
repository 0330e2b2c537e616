package anywheresoftware.b4a;

/** Stand-in for B4A's B4AActivity: marks a generated activity module. */
public interface B4AActivity {
}
