/*
 * A HandleStatus result that carries the LocationSubmitError behind it and is compared by that
 * kind.
 */
package app.social;

public final class ErrorResult implements HandleStatus {
    public final LocationSubmitError kind;

    public ErrorResult(LocationSubmitError kind) {
        this.kind = kind;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorResult)) {
            return false;
        }
        ErrorResult errorResult = (ErrorResult) obj;
        // Kinds are compared with ==, so two results are equal only when they hold the very same
        // instance.
        return this.kind == errorResult.kind;
    }

    @Override
    public final int hashCode() {
        // This delegates to kind, so a null kind throws a NullPointerException here.
        return this.kind.hashCode();
    }

    @Override
    public final String toString() {
        return "Error(kind=" + this.kind + ")";
    }
}
