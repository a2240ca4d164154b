package si.dormetro.myscans.services;

/**
 * An empty class with no members or behaviour.
 */
class ServiceStub
{
}
