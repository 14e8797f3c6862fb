package app.auth2

/** Root-level sign-in state holder handed to RootViewModel (no members are read in the tree). */
class AuthState
