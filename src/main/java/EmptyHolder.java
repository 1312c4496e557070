public class EmptyHolder {}
