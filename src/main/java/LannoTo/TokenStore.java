package LannoTo;

/**
 * A place OAuth tokens are kept, as chosen by TokenStoreFactory. Nothing in the project reads or
 * writes a token through it yet, so it declares no members.
 */
interface TokenStore
{
}
