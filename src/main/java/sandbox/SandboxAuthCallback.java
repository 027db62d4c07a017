package sandbox;

/** Told of the sandbox module's authorization (the module never calls back: it is not part of this app). */
public interface SandboxAuthCallback {
}
