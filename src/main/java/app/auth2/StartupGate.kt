package app.auth2

/** Start-route gate handed to RootViewModel (no members are read in the tree). */
class StartupGate
