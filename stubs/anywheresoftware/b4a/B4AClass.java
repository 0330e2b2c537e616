package anywheresoftware.b4a;

/** Stand-in for B4A's B4AClass: the base of a B4A class module, holding its own BA. */
public interface B4AClass {
    BA getBA();

    boolean IsInitialized();

    abstract class ImplB4AClass implements B4AClass {
        protected BA ba;

        public BA getBA() {
            return ba;
        }

        public boolean IsInitialized() {
            return ba != null;
        }
    }
}
